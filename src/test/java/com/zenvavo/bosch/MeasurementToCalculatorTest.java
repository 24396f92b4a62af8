package com.zenvavo.bosch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import androidx.startup.InitializationProvider;

import com.zenvavo.bosch.bluetooth.BLEService;
import com.zenvavo.laurene.calccore.CalcCore;
import com.zenvavo.laurene.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MeasurementToCalculatorTest {

    @Test
    public void theMetersMeasurementIsKeyedIntoTheCalculator() throws Exception {
        Robolectric.setupContentProvider(InitializationProvider.class, "com.zenvavo.laurene4050.androidx-startup");
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BLEService service = Robolectric.setupService(BLEService.class);
        service.startDiscovery();
        service.connect(service.getVisibleDevices().iterator().next());
        shadowOf(Looper.getMainLooper()).idle();

        service.measure(0, 3, 3.048f); // distance, shown in metres
        assertEquals("3.048 m", CalcCore.getDisplayText());
        service.measure(0, 0, 3.048f); // distance, shown in feet-inch-fractions
        assertEquals("10 ft 0 in", CalcCore.getDisplayText());
        service.measure(0, 1, 3.048f); // decimal feet
        assertEquals("10 ft", CalcCore.getDisplayText());
    }
}
