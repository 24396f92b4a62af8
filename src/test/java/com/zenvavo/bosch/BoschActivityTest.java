package com.zenvavo.bosch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvavo.bosch.bluetooth.BLEService;
import com.zenvavo.laurene.external.BoschAnalyticsLogger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class BoschActivityTest {

    private static String row(ListView list, int id) {
        View row = list.getAdapter().getView(0, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheMeterAndConnectsAndDisconnectsOnTap() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BLEService service = Robolectric.setupService(BLEService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BLEService.class), service.onBind(null));

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        BoschActivity.start(caller, new BoschAnalyticsLogger(caller)); // its start is its intent
        BoschActivity activity = Robolectric.buildActivity(BoschActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.device_list_view);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("Laser meter (stand-in)", row(list, R.id.device_name));
        assertEquals("Disconnected", row(list, R.id.device_status));
        TextView status = activity.findViewById(R.id.connection_status);
        assertEquals("Tap on a device below to connect", status.getText().toString());

        shadowOf(list).performItemClick(0);
        assertEquals("Connecting…", row(list, R.id.device_status));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.isConnected());
        assertEquals("Connected", status.getText().toString());
        assertEquals("Connected", row(list, R.id.device_status));

        shadowOf(list).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Disconnected", row(list, R.id.device_status));
    }

    @Test
    public void deniedPermissionsAreAskedForOnceAndThenLeftToTheLink() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ActivityController<BoschActivity> controller = Robolectric.buildActivity(BoschActivity.class).setup();
        BoschActivity activity = controller.get();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(asked);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        controller.pause().resume(); // the prompt's pause; "don't ask again" advises no rationale
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.enable_bluetooth_link).getVisibility());
    }
}
