package com.bosch.mtprotocol;

/**
 * A protocol frame: a command and the payload bytes sent to or received from the device.
 */
public interface MtFrame {
}
