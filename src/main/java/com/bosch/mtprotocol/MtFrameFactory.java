package com.bosch.mtprotocol;

/**
 * Builds the frame that carries an outgoing message.
 */
public interface MtFrameFactory {
    MtFrame createFrame(MtMessage message);
}
