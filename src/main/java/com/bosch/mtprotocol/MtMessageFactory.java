package com.bosch.mtprotocol;

/**
 * Reads the message carried by an incoming frame.
 */
public interface MtMessageFactory {
    MtMessage createMessage(MtFrame frame);
}
