/*
 * Lists nearby Bluetooth devices and lets the user connect to or disconnect from one through
 * BLEService. onCreate wires the views, and when Bluetooth is on and permission is granted it
 * starts and binds the service. onResume rebuilds the list, registers deviceReceiver for list,
 * connection, adapter and bonding broadcasts, and starts discovery. onPause undoes the
 * registration and cancels discovery, and onStop unbinds. The devices list is shared with
 * deviceAdapter, so it is refilled in place and the adapter is notified. updateViews chooses which
 * views are visible from the device count, the adapter state and the permission state.
 */
package com.zenvavo.bosch;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.zenvavo.bosch.analytics.AnalyticsLogger;
import com.zenvavo.bosch.bluetooth.BLEService;
import com.zenvavo.bosch.bluetooth.MTBluetoothDevice;
import com.zenvavo.bosch.exc.BluetoothNotSupportedException;
import com.zenvavo.bosch.util.BluetoothDialogUtil;
import com.zenvavo.bosch.util.Utils;

import java.util.ArrayList;

/**
 * Activity for managing Bluetooth devices from the GLM
 *
 */
@SuppressWarnings("unused")
public class BoschActivity extends Activity implements AdapterView.OnItemClickListener {

    /**
     * Both request codes are handled the same way in onRequestPermissionsResult.
     */
    public static final int REQUEST_CODE_ASK_PERMISSIONS_LOCATION = 41;
    public static final int REQUEST_CODE_ASK_PERMISSIONS_BLUETOOTH = 42;

    /**
     * This exact instance is given to deviceAdapter in onCreate, so it must never be replaced,
     * only cleared and refilled.
     */
    public final ArrayList<MTBluetoothDevice> devices;
    public GLMDeviceArrayAdapter deviceAdapter;
    public BLEService bluetoothService;
    /**
     * Reset to false in onStop after unbinding. connectService checks it so it does not bind a
     * second time.
     */
    public boolean serviceBound = false;
    /**
     * Set once this screen has shown the permission prompt, so later view updates leave the choice
     * to the permissions link instead of asking again.
     */
    private boolean permissionsRequested = false;
    public final BleServiceConnection serviceConnection = new BleServiceConnection(this);
    public final DeviceEventReceiver deviceReceiver = new DeviceEventReceiver(this);
    public TextView noDevicesFound;
    public TextView enableBluetooth;
    public TextView enableBluetoothLink;
    public TextView connectionStatus;
    public ListView deviceListView;
    AlertDialog pairingDialog;
    /**
     * Static so that start can set it before the activity instance exists. onDestroy clears it.
     */
    public static AnalyticsLogger analyticsLogger;

    public BoschActivity() {
        devices = new ArrayList<>();
    }


    /**
     * Shows a dialog asking the user to confirm pairing with 'Pair & connect'.
     */
    public static void showPairingDialog(BoschActivity activity) {
        SpannableString message = new SpannableString("Please tap 'Pair & connect' to proceed with pairing the device.");
        int boldStart = message.toString().indexOf("'Pair & connect'");
        // 16 is the length of 'Pair & connect' including its quotes, so the bold span covers
        // exactly the quoted label.
        int boldEnd = boldStart + 16;
        if (boldStart != -1) {
            message.setSpan(new StyleSpan(Typeface.BOLD), boldStart, boldEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The dialog is stored on the activity, replacing any earlier reference.
        activity.pairingDialog = new AlertDialog.Builder(activity).setMessage(message)
                .setNegativeButton("Close", (dialog, which) -> dialog.dismiss()).show();
    }

    /**
     * Shows a dialog telling the user that the given device is out of range.
     */
    public static void showDeviceOutOfRangeDialog(BoschActivity activity, String deviceName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Device Out of Range");
        builder.setMessage("The device " + deviceName + " is out of range. Please refresh.");
        builder.setPositiveButton("Refresh", (dialog, which) -> activity.refresh());
        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());
        // Not cancelable, so the dialog closes only through Refresh or Cancel.
        builder.setCancelable(false);
        builder.create().show();
    }


    /**
     * Start this activity
     *
     * @param context The parent context
     */
    public static void start(Context context, AnalyticsLogger analyticsLogger) {
        // The logger is stored statically because the Intent does not carry it.
        BoschActivity.analyticsLogger = analyticsLogger;
        Intent intent = new Intent(context, BoschActivity.class);
        context.startActivity(intent);
    }

    /**
     * Clears the visible devices when not connected or connecting, then starts Bluetooth
     * device discovery.
     */
    public final void refresh() {
        // Clear device data and rebuild list
        if (bluetoothService != null &&
                !bluetoothService.isConnected() &&
                !bluetoothService.isConnecting()) {
            // Visible devices are cleared only when nothing is connected or connecting, so a
            // connected or connecting device is never dropped from the list.
            bluetoothService.clearVisibleDevices();
            updateDeviceList();
        }
        // startDiscovery scans only when the visible list is empty and nothing is connected, which
        // the clearing above makes true.
        startDiscovery();
    }

    /**
     * While connected, the list holds only the current device. Otherwise it holds every visible
     * device. With no service it stays empty.
     */
    public final synchronized void updateDeviceList() {
        this.devices.clear();
        if (bluetoothService != null) {
            if (bluetoothService.isConnected()) {
                devices.add(bluetoothService.getCurrentDevice());
            } else {
                devices.addAll(bluetoothService.getVisibleDevices());
            }
        }

        // Sorting happens before the adapter is notified, so the list view shows the final order.
        devices.sort((a, b) -> a.getDisplayName().compareToIgnoreCase(b.getDisplayName()));
        updateViews();
        // Needs deviceAdapter, which is created in onCreate. onResume calls this method after
        // onCreate has run.
        deviceAdapter.notifyDataSetChanged();
    }

    /**
     * Sets up the permissions link by initializing {@link BoschActivity#enableBluetoothLink}.
     * Utilized by the {@link BoschActivity#onCreate(Bundle)} method.
     */
    public final void setupPermissionLink() {
        enableBluetoothLink = findViewById(R.id.enable_bluetooth_link);
        LinkClickSpan linkClickSpan = new LinkClickSpan(this, 1);
        String text = "To see nearby devices, please allow this app to access Bluetooth by going" +
                " to Permissions -> Nearby devices.";
        //Index offset for the spanned text
        int linkStart = 76;
        // These are character offsets into text that select the 'Permissions -> Nearby devices'
        // part. If the sentence is edited, they must be recomputed.
        int linkEnd = 107;

        SpannableString spannableEnableBluetoothLink = new SpannableString(text);
        spannableEnableBluetoothLink.setSpan(
                linkClickSpan, linkStart, linkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        enableBluetoothLink.setText(spannableEnableBluetoothLink);
        enableBluetoothLink.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight keeps a tapped link from showing a colored background.
        enableBluetoothLink.setHighlightColor(
                getResources().getColor(android.R.color.transparent));
    }

    /**
     * Check for bluetooth permissions and initialize the {@link BoschActivity#enableBluetoothLink}
     * view accordingly
     *
     * @return True if permissions are granted, False if not
     */
    @RequiresApi(api = 33)
    public boolean checkBluetoothPermissions() {
        final int scanPermission = checkSelfPermission(Manifest.permission.BLUETOOTH_SCAN);
        final int connectPermission = checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT);
        // Both scan and connect must be granted. If either is missing, the permissions link is
        // shown instead of the Bluetooth-settings text.
        if (scanPermission != PackageManager.PERMISSION_GRANTED
                || connectPermission != PackageManager.PERMISSION_GRANTED) {
            enableBluetoothLink.setVisibility(View.VISIBLE);
            enableBluetooth.setVisibility(View.GONE);
            // The system prompt is requested once per screen, and only when no rationale is
            // advised for either permission. The answer arrives in onRequestPermissionsResult with
            // REQUEST_CODE_ASK_PERMISSIONS_BLUETOOTH.
            if (!permissionsRequested
                    && !this.shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_SCAN)
                    && !this.shouldShowRequestPermissionRationale(
                    Manifest.permission.BLUETOOTH_CONNECT)) {
                permissionsRequested = true;
                this.requestPermissions(
                        new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT},
                        REQUEST_CODE_ASK_PERMISSIONS_BLUETOOTH);
            }
            return false;
        } else {
            enableBluetoothLink.setVisibility(View.GONE);
            return true;
        }

    }

    /**
     * Finds a running instance of {@link BLEService} if it exists. If not, then start a new instance
     * of the service. Binds to the service unless already bound.
     */
    public final void connectService() {
        // If the GLM service isn't running, start it
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        boolean serviceRunning = false;
        // The running services are searched for BLEService's class name to find an instance that
        // is already running.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (BLEService.class.getName().equals(service.service.getClassName())) {
                // Reuses the existing instance. Unless it is connected, its stale visible devices
                // are dropped so the next scan fills the list again.
                bluetoothService = BLEService.getInstance();
                if (bluetoothService != null && !bluetoothService.isConnected()) {
                    bluetoothService.clearVisibleDevices();
                }
                serviceRunning = true;
                break;
            }
        }

        if (!serviceRunning) {
            Intent serviceIntent = new Intent(this, BLEService.class);
            // A started service keeps running on its own, so the unbind in onStop does not end it.
            startService(serviceIntent);
        }

        if (!serviceBound) {
            // bindService connects asynchronously through serviceConnection. When the service was
            // not already running, bluetoothService is still null when this returns.
            bindService(new Intent(this, BLEService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Utility method for starting mtDevice discovery
     */
    public final void startDiscovery() {
        if (bluetoothService == null) {
            // After a fresh service start, bluetoothService can remain null here, and then no scan
            // begins on this call.
            connectService();
        }
        if (bluetoothService != null) {
            // Scans only when the list is empty and nothing is connected, so repeated calls from
            // onResume do not restart discovery.
            if (bluetoothService.getVisibleDevices().isEmpty() && !bluetoothService.isConnected()) {
                try {
                    bluetoothService.startDiscovery();
                } catch (BluetoothNotSupportedException e) {
                    // Unsupported Bluetooth is only printed, and the list stays empty.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Updates the layout of the main activity based on the connection status and the number of
     * discovered bluetooth devices
     */
    public final void updateViews() {
        // Visibility is set in three passes, and later passes override earlier ones: first the
        // device count, then the status text, then the Bluetooth and permission state.
        if (devices.isEmpty()) {
            noDevicesFound.setVisibility(View.VISIBLE);
            deviceListView.setVisibility(View.GONE);
            connectionStatus.setVisibility(View.GONE);
        } else {
            noDevicesFound.setVisibility(View.GONE);
            deviceListView.setVisibility(View.VISIBLE);
            enableBluetooth.setVisibility(View.GONE);
            enableBluetoothLink.setVisibility(View.GONE);
            connectionStatus.setVisibility(View.VISIBLE);
        }

        if (bluetoothService != null && bluetoothService.isConnected()) {
            connectionStatus.setText(getString(R.string.connected));
        } else {
            connectionStatus.setText(getString(R.string.tap_on_a_device_below_to_connect));
        }

        // When Bluetooth is off, the list and status are hidden even if devices were found.
        if (!isBluetoothEnabled()) {
            enableBluetooth.setVisibility(View.VISIBLE);
            deviceListView.setVisibility(View.GONE);
            connectionStatus.setVisibility(View.GONE);
            enableBluetoothLink.setVisibility(View.GONE);

        } else {
            // checkBluetoothPermissions also toggles the link and may request permissions, so
            // the first view update without them can show a permission prompt.
            if (checkBluetoothPermissions()) {
                enableBluetoothLink.setVisibility(View.GONE);
                enableBluetooth.setVisibility(View.GONE);
                deviceListView.setVisibility(View.VISIBLE);
            } else {
                enableBluetoothLink.setVisibility(View.VISIBLE);
                enableBluetooth.setVisibility(View.GONE);
            }
        }

    }

    public BLEService getBluetoothService() {
        return bluetoothService;
    }

    public boolean isBluetoothEnabled() {
        // A null adapter means the device has no Bluetooth, and that counts as disabled.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        return (bluetoothAdapter != null && bluetoothAdapter.isEnabled());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for request code 3 triggers discovery. Any other result just
        // reaches the superclass.
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            startDiscovery();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bosch);
        final View view = findViewById(android.R.id.content);

        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            return insets;
        });
        ViewCompat.requestApplyInsets(view);
        setupPermissionLink();


        final TextView preferencesText = findViewById(R.id.preferences_text);
        preferencesText.setOnClickListener(v -> startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS)));

        final ImageView refreshIcon = findViewById(R.id.refresh_icon);
        refreshIcon.setOnClickListener(v -> refresh());

        enableBluetooth = findViewById(R.id.enable_bluetooth);
        LinkClickSpan linkClickSpan = new LinkClickSpan(this, 0);
        String text = "To see nearby devices, please enable this device's Bluetooth by going" +
                " to Settings -> Bluetooth.";

        int linkStart = 73;
        int linkEnd = 95;

        SpannableString spannableEnableBluetooth = new SpannableString(text);
        spannableEnableBluetooth.setSpan(
                linkClickSpan, linkStart, linkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        enableBluetooth.setText(spannableEnableBluetooth);
        enableBluetooth.setMovementMethod(LinkMovementMethod.getInstance());
        enableBluetooth.setHighlightColor(
                getResources().getColor(android.R.color.transparent));

        setupPermissionLink();

        // BluetoothDialogUtil's flag limits the enable-Bluetooth dialog: once the flag is set,
        // later onCreate calls skip the dialog.
        if (!isBluetoothEnabled()) {
            String appName = Utils.getAppName(this);
            if (!BluetoothDialogUtil.isDialogShown()) {
                BluetoothDialogUtil.setDialogShown(true);
                AlertDialog.Builder builder = new AlertDialog.Builder(this)
                        .setTitle(BluetoothDialogUtil.getBluetoothDialogTitle(appName))
                        .setMessage(BluetoothDialogUtil.getBluetoothDialogMessage())
                        .setPositiveButton("Settings", (dialog, which) ->
                                startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 3))
                        .setNegativeButton("Close", (dialog, which) -> dialog.dismiss());
                builder.show();
            }
        } else {
            // The service starts here only when Bluetooth is on and permissions are granted.
            // Otherwise startDiscovery in onResume or onRequestPermissionsResult starts it later.
            if (checkBluetoothPermissions()) {
                connectService();
            }
        }

        // The context passed must be this activity, because the adapter casts it to BoschActivity.
        // The adapter wraps the devices list directly.
        deviceAdapter = new GLMDeviceArrayAdapter(this, R.layout.item_device, 0, this.devices);
        deviceListView = (ListView) findViewById(R.id.device_list_view);
        deviceListView.setAdapter(deviceAdapter);
        deviceListView.setOnItemClickListener(this);

        noDevicesFound = (TextView) findViewById(R.id.no_devices_found);
        connectionStatus = (TextView) findViewById(R.id.connection_status);
        // Repeated after the views are found, so the Bluetooth text is visible before the first
        // updateViews.
        if (!isBluetoothEnabled()) {
            enableBluetooth.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static logger so it does not outlive this activity.
        analyticsLogger = null;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long arg3) {
        // Ignore clicks while a connection attempt is in progress
        if (bluetoothService.getConnectionState() == 1) return;

        try {
            final MTBluetoothDevice mtDevice = deviceAdapter.getItem(index);

            // A tap in state 2 on the device whose address matches the current device disconnects
            // it. Any other tap connects to the tapped device.
            if (bluetoothService.getConnectionState() == 2 &&
            bluetoothService.getCurrentDevice().getDevice().getAddress() != null &&
            mtDevice.getDevice().getAddress()
                    .equals(bluetoothService.getCurrentDevice().getDevice().getAddress())) {

                bluetoothService.disconnect();

            } else {
                bluetoothService.connect(mtDevice);
            }
        } catch (BluetoothNotSupportedException e) {
            // Unsupported Bluetooth is logged, and the click has no other effect.
            Log.e(BoschActivity.class.getSimpleName(), "BluetoothNotSupportedException");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Balances the registerReceiver in onResume. Unregistering a receiver that is not
        // registered throws, so the two must stay paired.
        unregisterReceiver(deviceReceiver);

        Log.w(BoschActivity.class.getSimpleName(), "Device activity on pause: cancel discovery");
        if (bluetoothService != null) {
            bluetoothService.cancelDiscovery();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE_ASK_PERMISSIONS_LOCATION ||
                requestCode == REQUEST_CODE_ASK_PERMISSIONS_BLUETOOTH) {
            // Any denied permission ends the method without action. An empty grantResults contains
            // no denial, so it goes on to connect.
            for (int i : grantResults) {
                if (i != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            connectService();
            enableBluetoothLink.setVisibility(View.GONE);
            // Discovery starts only if the service instance is already known. After a fresh start,
            // bluetoothService may still be null here.
            if (bluetoothService != null && isBluetoothEnabled()) {
                startDiscovery();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @RequiresApi(api = 33)
    @Override
    public void onResume() {
        super.onResume();
        setTitle(R.string.app_name);
        // The list is rebuilt before the receiver is registered, so it reflects the service state
        // on return to this screen.
        updateDeviceList();
        IntentFilter filter = new IntentFilter("DEVICE_LIST_UPDATED");
        filter.addAction("CONNECTION_STATUS_UPDATE");
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction("CONNECTION_TIMEOUT");
        filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        // Registered here and unregistered in onPause, so these broadcasts are handled only while
        // the activity is in the foreground.
        registerReceiver(deviceReceiver, filter, RECEIVER_EXPORTED);
        startDiscovery();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unbinding leaves the service running because connectService also started it with
        // startService.
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
    }

}
