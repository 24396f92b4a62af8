/*
 * Stand-in (laser-meter Bluetooth module, not served): a Bluetooth device seen by BLEService, with
 * the name the device list shows.
 */
package com.zenvavo.bosch.bluetooth;

import android.bluetooth.BluetoothDevice;

public class MTBluetoothDevice {
    private final BluetoothDevice device;
    private final String displayName;

    public MTBluetoothDevice(BluetoothDevice device, String displayName) {
        this.device = device;
        this.displayName = displayName;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getDisplayName() {
        return displayName;
    }
}
