/*
 * Stand-in (laser-meter Bluetooth module and the meter itself, a device, not served): a bound
 * service that "finds" one stand-in laser meter on discovery, connects to it (connecting, then
 * connected on the next main-loop turn) and sends the broadcasts the device list listens to. The
 * meter's measure button, measure(..), sends the measurement as a sync list frame (command 81);
 * the app's own protocol code (SyncListMessageFactory) decodes it, and the record goes to
 * BoschMeasurementHandler as (type, value, unit position).
 */
package com.zenvavo.bosch.bluetooth;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.bosch.mtprotocol.glm100C.frame.MtBaseFrame;
import com.bosch.mtprotocol.glm100C.message.sync.SyncInputMessage;
import com.bosch.mtprotocol.glm100C.message.sync.list.SyncListInputMessage;
import com.bosch.mtprotocol.glm100C.message.sync.list.SyncListMessageFactory;
import com.zenvavo.bosch.BoschActivity;
import com.zenvavo.bosch.exc.BluetoothNotSupportedException;
import com.zenvavo.laurene.util.BoschMeasurementHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class BLEService extends Service {
    public static final String EXTRA_DEVICE_NAME = "DEVICE_NAME";
    /** The stand-in meter's measuring modes, by the mode number of its records. */
    public static final String[] MODES = {"distance", "indirect_height", "indirect_length",
            "double_indirect_height", "minMax", "area", "wall_area", "volume", "trapezoid"};
    private static final String METER_ADDRESS = "00:13:43:0A:0B:0C";
    private static final String METER_NAME = "Laser meter (stand-in)";

    private static BLEService instance;
    private final List<MTBluetoothDevice> visibleDevices = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MTBluetoothDevice currentDevice;
    private int connectionState; // 0 disconnected, 1 connecting, 2 connected
    private int records;

    public static BLEService getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public void onDestroy() {
        instance = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new Binder();
    }

    public boolean isConnected() {
        return connectionState == 2;
    }

    public boolean isConnecting() {
        return connectionState == 1;
    }

    public int getConnectionState() {
        return connectionState;
    }

    public MTBluetoothDevice getCurrentDevice() {
        return currentDevice;
    }

    public Collection<MTBluetoothDevice> getVisibleDevices() {
        return visibleDevices;
    }

    public void clearVisibleDevices() {
        visibleDevices.clear();
    }

    public void startDiscovery() throws BluetoothNotSupportedException {
        BluetoothAdapter adapter = adapter();
        if (visibleDevices.isEmpty()) {
            visibleDevices.add(new MTBluetoothDevice(adapter.getRemoteDevice(METER_ADDRESS), METER_NAME));
        }
        sendBroadcast(new Intent("DEVICE_LIST_UPDATED"));
    }

    public void cancelDiscovery() {
    }

    public void connect(MTBluetoothDevice device) throws BluetoothNotSupportedException {
        adapter();
        currentDevice = device;
        connectionState = 1;
        sendBroadcast(new Intent("CONNECTION_STATUS_UPDATE"));
        handler.post(() -> {
            if (currentDevice != device || connectionState != 1) return;
            connectionState = 2;
            if (BoschActivity.analyticsLogger != null) {
                BoschActivity.analyticsLogger.logEvent("bosch_device_connected", device.getDisplayName());
            }
            sendBroadcast(new Intent("CONNECTION_STATUS_UPDATE"));
        });
    }

    public void disconnect() {
        connectionState = 0;
        currentDevice = null;
        sendBroadcast(new Intent("CONNECTION_STATUS_UPDATE"));
    }

    /**
     * The connected meter's measure button: the result (metres, square or cubic metres) of the
     * given mode and the unit position shown on the meter go out as one sync list frame.
     */
    public void measure(int mode, int unit, float result) {
        if (!isConnected()) return;
        MtBaseFrame frame = new MtBaseFrame((byte) 81, 255, 0);
        frame.pushUint8ToData((byte) records);
        frame.pushUint8ToData((byte) records++);
        frame.pushUint8ToData((byte) mode);
        frame.pushUint8ToData((byte) unit);
        frame.pushUint32ToData(Float.floatToIntBits(result));
        onFrameReceived(frame);
    }

    private void onFrameReceived(MtBaseFrame frame) {
        SyncListInputMessage list = (SyncListInputMessage) new SyncListMessageFactory().createMessage(frame);
        for (SyncInputMessage record : list.getSyncContainers()) {
            String value = String.valueOf(record.getResult());
            BoschMeasurementHandler.getInstance().updateMeasurements(0f, MODES[record.getMode()], value);
            BoschMeasurementHandler.getInstance().displayMeasurement(value, String.valueOf(record.getUnit()));
        }
    }

    private static BluetoothAdapter adapter() throws BluetoothNotSupportedException {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) throw new BluetoothNotSupportedException("This device has no Bluetooth");
        return adapter;
    }
}
