/*
 * Renders each MTBluetoothDevice in BoschActivity's list as a row showing its display name and a
 * connected, connecting or disconnected status. The status comes from the activity's BLEService.
 * Only the row whose address matches the service's current device shows the live connection state.
 * Every other row reads disconnected, and so does every row when there is no service. Rows are
 * recycled through a ViewHolder tag, so the id lookups happen once per inflated view.
 */
package com.zenvavo.bosch;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zenvavo.bosch.bluetooth.BLEService;
import com.zenvavo.bosch.bluetooth.MTBluetoothDevice;

import java.util.List;

public class GLMDeviceArrayAdapter extends ArrayAdapter<MTBluetoothDevice> {
    public final BoschActivity activity;

    public GLMDeviceArrayAdapter(Context context, int resource, int textViewResourceId, List<MTBluetoothDevice> objects) {
        super(context, resource, textViewResourceId, objects);
        // The cast requires the context to be a BoschActivity, and any other context throws
        // ClassCastException.
        this.activity = (BoschActivity) context;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {
        MTBluetoothDevice device = this.getItem(position);
        View view;
        TextView nameView;
        TextView statusView;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Inflated with a null parent, so the layout params on item_device's root are not
            // applied.
            view = inflater.inflate(R.layout.item_device, null);

            statusView = (TextView) view.findViewById(R.id.device_status);
            nameView = (TextView) view.findViewById(R.id.device_name);

            ViewHolder viewHolder = new ViewHolder();
            viewHolder.statusView = statusView;
            viewHolder.nameView = nameView;
            view.setTag(viewHolder);
        } else {
            // A recycled view carries the ViewHolder it was given when it was first inflated.
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            nameView = viewHolder.nameView;
            statusView = viewHolder.statusView;
            view = convertView;
        }
        nameView.setText(device.getDisplayName());


        BLEService bluetoothService = this.activity.getBluetoothService();
        if (bluetoothService != null) {
            MTBluetoothDevice currentDevice = bluetoothService.getCurrentDevice();
            // Devices are matched by address string, so separate MTBluetoothDevice objects for the
            // same hardware still match.
            if (currentDevice != null && currentDevice.getDevice().getAddress().equals(device.getDevice().getAddress())) {
                if (bluetoothService.isConnected()) {
                    statusView.setText(R.string.connected);
                } else if (bluetoothService.isConnecting()) {
                    statusView.setText(R.string.connecting);
                } else {
                    statusView.setText(R.string.disconnected);
                }
            } else {
                // A device that is not the service's current one always reads disconnected,
                // whatever the service's state.
                statusView.setText(R.string.disconnected);
            }
        } else {
            statusView.setText(R.string.disconnected);
        }

        return view;
    }

}
