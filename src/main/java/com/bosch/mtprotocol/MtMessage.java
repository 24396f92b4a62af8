package com.bosch.mtprotocol;

/**
 * A message exchanged with the device: the decoded content of a frame, or the content a frame is
 * built from.
 */
public interface MtMessage {
}
