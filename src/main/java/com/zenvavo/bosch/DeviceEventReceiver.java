package com.zenvavo.bosch;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenvavo.bosch.bluetooth.BLEService;

/**
 * The device list's broadcasts from the Bluetooth service and the system: list and connection
 * changes refresh the list, a timeout shows the out-of-range dialog, a pairing request the pairing
 * hint, which goes once the bond changes, and Bluetooth turned on starts a scan.
 */
class DeviceEventReceiver extends BroadcastReceiver {
    private final BoschActivity activity;

    DeviceEventReceiver(BoschActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (String.valueOf(intent.getAction())) {
            case "CONNECTION_TIMEOUT":
                BoschActivity.showDeviceOutOfRangeDialog(activity, intent.getStringExtra(BLEService.EXTRA_DEVICE_NAME));
                break;
            case BluetoothDevice.ACTION_PAIRING_REQUEST:
                BoschActivity.showPairingDialog(activity);
                break;
            case BluetoothDevice.ACTION_BOND_STATE_CHANGED:
                if (activity.pairingDialog != null) {
                    activity.pairingDialog.dismiss();
                }
                activity.updateDeviceList();
                break;
            case BluetoothAdapter.ACTION_STATE_CHANGED:
                activity.updateDeviceList();
                if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_ON) {
                    activity.startDiscovery();
                }
                break;
            default: // DEVICE_LIST_UPDATED, CONNECTION_STATUS_UPDATE
                activity.updateDeviceList();
        }
    }
}
