/*
 * Stand-in (laser-meter Bluetooth module, not served): thrown when this device has no Bluetooth.
 */
package com.zenvavo.bosch.exc;

public class BluetoothNotSupportedException extends Exception {
    public BluetoothNotSupportedException(String message) {
        super(message);
    }
}
