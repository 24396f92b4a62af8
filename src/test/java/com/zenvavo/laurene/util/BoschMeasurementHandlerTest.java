package com.zenvavo.laurene.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class BoschMeasurementHandlerTest {
    private final List<String> keys = new ArrayList<>();
    private boolean blueMode;

    private final BoschMeasurementHandler.MeasurementDelegate delegate = new BoschMeasurementHandler.MeasurementDelegate() {
        public void simulateKeyPressWithValue(int keyCode, boolean isRepeated) { keys.add(String.valueOf(keyCode)); }
        public void simulateMeasurementDigits(String digits) { keys.add(digits); }
        public void simulateClearKeyPress() { keys.add("C"); }
        public boolean shouldAllowKeyPressSimulation() { return blueMode; }
        public void updateUI() { keys.add("UI"); }
    };

    private String measure(String type, String value, String unit) {
        keys.clear();
        BoschMeasurementHandler handler = BoschMeasurementHandler.getInstance();
        handler.setDelegate(delegate);
        handler.updateMeasurements(0f, type, value);
        handler.displayMeasurement(value, unit);
        return String.join(" ", keys);
    }

    @Test
    public void unitsMapToTheirKeys() {
        assertEquals("C 3.048 30 14 UI", measure("distance", "3.048", "3"));
        assertEquals("C 3.048 30 14 UI", measure("indirect_height", "3.048", "Meter"));
        assertEquals("C 3.048 30 14 UI", measure("minMax", "3.048", "3"));
        assertEquals("C 2.5 30 16 7 UI", measure("distance", "2.5", "Centimeter"));
        assertEquals("C 12.0 30 30 36 UI", measure("area", "12.0", "0")); // Standard is square feet
        assertEquals("C 12.0 30 30 35 UI", measure("wall_area", "12.0", "2"));
        assertEquals("C 4.0 30 30 30 35 UI", measure("volume", "4.0", "1"));
        assertEquals("", measure("distance", "1.0", "Furlong"));
    }

    @Test
    public void feetFractionKeyFollowsTheCalculatorMode() {
        blueMode = false;
        assertEquals("C 1.0 30 36 36 UI", measure("distance", "1.0", "Decimal Feet"));
        assertEquals("C 1.0 30 36 UI", measure("distance", "1.0", "0"));
        blueMode = true;
        assertEquals("C 1.0 30 36 UI", measure("distance", "1.0", "1"));
        assertEquals("C 1.0 30 36 36 UI", measure("distance", "1.0", "Feet-Inch-Fractions"));
        assertEquals("C 1.0 30 37 UI", measure("distance", "1.0", "Decimal Inches"));
    }
}
