package com.zenvavo.bosch;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zenvavo.bosch.bluetooth.BLEService;

/**
 * Hands the bound Bluetooth service to the device list, which then shows its devices and scans.
 */
class BleServiceConnection implements ServiceConnection {
    private final BoschActivity activity;

    BleServiceConnection(BoschActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.serviceBound = true;
        activity.bluetoothService = BLEService.getInstance();
        activity.updateDeviceList();
        activity.startDiscovery();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.bluetoothService = null;
        activity.updateDeviceList();
    }
}
