/*
 * Turns a measurement value and a unit into a sequence of calculator key presses that are sent to
 * a delegate. The unit can arrive as a name or as a numeric position. A lazily created singleton
 * builds a two-level map once, in its constructor: measurement type to unit name, then unit name
 * to an ordered list of key entries. Callers set the delegate and store the measurement type with
 * updateMeasurements, then call displayMeasurement. That call resolves the unit, looks up its key
 * entries, and has the delegate clear the display, enter the digits, press the unit keys and
 * refresh the UI.
 */
package com.zenvavo.laurene.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import timber.log.Timber;

public class BoschMeasurementHandler {
    /**
     * Type stored by updateMeasurements and read by displayMeasurement, where it selects the outer
     * entry of measurementMap.
     */
    private String measurementType;
    private String measurementValue;
    private static BoschMeasurementHandler instance;
    /**
     * Receives every simulated press and is asked for the current mode. It must be set before
     * displayMeasurement runs, because shouldSkipUnit and simulateKeyPresses call it without a
     * null check.
     */
    private MeasurementDelegate delegate;
    // each key value: key code, key label, unit label, special condition flag [, press count]
    private static final List tapeKeyValues = List.of(14, "=", "Tape", false);
    private static final List feetKeyValues = List.of(36, "Feet", "", false);
    private static final List feetFractionKeyValues = List.of(36, "Feet", "", true);
    private static final List inchKeyValues = List.of(37, "Inch", "", false);
    private static final List inchFractionKeyValues = List.of(37, "Inch", "", true);
    private static final List centimeterKeyValues = List.of(7, "7", "cm", false);
    private static final List millimeterKeyValues = List.of(9, "9", "mm", false);
    private static final List convertKeyValues = List.of(16, "Conv", "", false);
    private static final List yardKeyValues = List.of(35, "Yds", "", false);
    /**
     * Outer keys are measurement types and values are maps from unit name to a list of key
     * entries. initMappings fills it once, and afterwards it is only read.
     */
    private Map measurementMap;

    private BoschMeasurementHandler() {
        initMappings();
    }

    public interface MeasurementDelegate {
        void simulateKeyPressWithValue(int keyCode, boolean isRepeated);
        void simulateMeasurementDigits(String digits);
        void simulateClearKeyPress();
        boolean shouldAllowKeyPressSimulation();
        void updateUI();
    }
    private List meterBase() {
        // The fifth element is the press count for key 30. It is one press here, two for the
        // square base and three for the cubic base.
        return List.of(30, "m", "", false, 1);
    }
    private List squareMeterBase() {
        return List.of(30, "m", "", false, 2);
    }
    private List cubicMeterBase() {
        return List.of(30, "m", "", false, 3);
    }

    /**
     * Returns the base meter entry followed by the unit's own entries, in press order. For
     * example, "Centimeter" yields key 30 once, then 16, then 7. An unlisted unit gives an empty
     * list.
     */
    private List lengthUnitKeys(String unit) {
        List base = meterBase();
        switch (unit) {
            case "Meter":
                return List.of(base, tapeKeyValues);
            case "Feet-Inch-Fractions":
            case "Decimal Feet":
                // Both feet formats share the same two entries. Whether the flagged second entry
                // is pressed depends on the unit name and the delegate's mode, via shouldSkipUnit.
                return List.of(base, feetKeyValues, feetFractionKeyValues);
            case "Decimal Inches":
                return List.of(base, inchKeyValues, inchFractionKeyValues);
            case "Centimeter":
                return List.of(base, convertKeyValues, centimeterKeyValues);
            case "Millimeter":
                return List.of(base, convertKeyValues, millimeterKeyValues);
            default:
                return Collections.emptyList();
        }
    }

    private List areaUnitKeys(String unit) {
        List base = squareMeterBase();
        switch (unit) {
            case "Square Feet":
                return List.of(base, feetKeyValues);
            case "Square Yard":
                return List.of(base, yardKeyValues);
            case "Square Meter":
                // Square meters use only the base entry, so the only unit key sent is key 30,
                // pressed twice.
                return List.of(base);
            default:
                return Collections.emptyList();
        }
    }

    private List volumeUnitKeys(String unit) {
        List base = cubicMeterBase();
        switch (unit) {
            case "Cubic Feet":
                return List.of(base, feetKeyValues);
            case "Cubic Yard":
                return List.of(base, yardKeyValues);
            case "Cubic Meter":
                return List.of(base);
            default:
                return Collections.emptyList();
        }
    }

    /**
     * Synchronized so that concurrent first calls create only one instance and one mapping table.
     */
    public static synchronized BoschMeasurementHandler getInstance() {
        if (instance == null) {
            instance = new BoschMeasurementHandler();
        }
        return instance;
    }

    /**
     * Positions index these arrays directly, and the order differs per type. For volume, position
     * 1 is "Cubic Yard" and 2 is "Cubic Feet", while area has feet before yard.
     */
    private String unitNameAt(int position, String type) {
        String[] lengthUnitNames = {"Feet-Inch-Fractions", "Decimal Feet", "Decimal Inches", "Meter", "Centimeter", "Millimeter"};
        String[] areaUnitNames = {"Standard", "Square Feet", "Square Yard", "Square Meter"};
        String[] volumeUnitNames = {"Standard", "Cubic Yard", "Cubic Feet", "Cubic Meter"};

        // Logs and returns null for an unknown type, and also returns null for a position outside
        // that type's array. Types listed together share one array.
        switch (type) {
            case "distance":
            case "indirect_height":
            case "indirect_length":
            case "double_indirect_height":
            case "minMax":
                if (position >= 0 && position < lengthUnitNames.length) { // 6 based on length unit names
                    return lengthUnitNames[position];
                }
                break;
            case "area":
            case "wall_area":
                if (position >= 0 && position < areaUnitNames.length) { // 4 based on area unit names
                    return areaUnitNames[position];
                }
                break;
            case "volume":
            case "trapezoid":
                if (position >= 0 && position < volumeUnitNames.length) { // 4 based on volume unit names
                    return volumeUnitNames[position];
                }
                break;
            default:
                Timber.tag("MeasurementHandler").e("Unknown measurement type: %s", type);
                break;
        }
        return null;
    }

    /**
     * Consulted only when the unit is still null. Area and volume types have already been given
     * "Square Feet" or "Cubic Yard" in applyMeasurement, so the value used here is the length
     * default. "wall_area" and "trapezoid" get null from this method.
     */
    private String defaultUnit(String type) {
        switch (type) {
            case "distance":
            case "indirect_height":
            case "indirect_length":
            case "double_indirect_height":
            case "minMax":
                return "Feet-Inch-Fractions";
            case "area":
                return "Square Feet";
            case "volume":
                return "Cubic Yard";
            default:
                return null;
        }
    }

    /**
     * Passes the value through unchanged for the nine known types. Any other type yields null, and
     * applyMeasurement then stops because that type has no entry in measurementMap.
     */
    private String validateValue(String value, String type) {
        switch (type) {
            case "distance":
            case "indirect_height":
            case "indirect_length":
            case "double_indirect_height":
            case "minMax":
            case "area":
            case "wall_area":
            case "volume":
            case "trapezoid":
                return value;
            default:
                Timber.tag("BoschMeasurementHandler").e("Unknown measurement type: %s", type);
                return null;
        }
    }

    private void applyMeasurement(String measurementValue, String unitType, String measurementType) {
        // Unknown measurement types end here without any key presses.
        if (!measurementMap.containsKey(measurementType)) {
            return;
        }

        // Integer.parseInt also throws NumberFormatException for null, so a null unit passes
        // through unchanged. For example, "2" with type "volume" resolves to "Cubic Feet", while
        // "2" with "area" resolves to "Square Yard".
        try { // if unitType is an int, convert it to a unit name
            int intValue = Integer.parseInt(unitType);
            unitType = unitNameAt(intValue, measurementType);
        } catch (NumberFormatException ignored) {} // unitType is already a unit name

        // For area and volume types, a null unit (including an out-of-range position) or
        // "Standard" is replaced by that type's default before the lookup.
        if (measurementType.equals("area") || measurementType.equals("wall_area") ||
                measurementType.equals("volume") || measurementType.equals("trapezoid")) {
            if (unitType == null || unitType.equals("Standard")) {
                if (measurementType.equals("area") || measurementType.equals("wall_area")) {
                    unitType = "Square Feet";
                } else {
                    unitType = "Cubic Yard";
                }
            }
        }

        // check if value is valid otherwise use default
        Map mappingForMeasurement = (Map) measurementMap.get(measurementType);
        // A named unit that the type does not map, such as "Standard" for "distance", ends the
        // call silently with no presses.
        if (unitType != null && mappingForMeasurement != null) {
            if (!mappingForMeasurement.containsKey(unitType)) {
                return;
            }
        }
        // Only length types can still be null here. For example, an out-of-range position such as
        // "9" for "distance" falls back to "Feet-Inch-Fractions".
        if (unitType == null) {
            unitType = defaultUnit(measurementType);
        }
        List keyValues = (List) mappingForMeasurement.get(unitType);

        if (keyValues != null) {
            simulateKeyPresses(measurementValue, keyValues, measurementType, unitType);
        } else {
            Timber.tag("BoschMeasurementHandler").e("No mapping found for unit: " + unitType + " in measurement type: " + measurementType);
        }
    }

    /**
     * Runs once, from the constructor. Each measurement type gets its own inner map, and types
     * that share a key function get equal key lists.
     */
    private void initMappings() {
        measurementMap = new HashMap();

        // mapping unit types to actual keypresses for distance, min/max, indirect height, indirect
        // length and double indirect height measurements
        List lengthUnitTypes = List.of("Meter", "Feet-Inch-Fractions", "Decimal Feet", "Decimal Inches", "Centimeter", "Millimeter");
        putUnitMappings("distance", lengthUnitTypes, this::lengthUnitKeys);
        putUnitMappings("minMax", lengthUnitTypes, this::lengthUnitKeys);
        putUnitMappings("indirect_height", lengthUnitTypes, this::lengthUnitKeys);
        putUnitMappings("double_indirect_height", lengthUnitTypes, this::lengthUnitKeys);
        putUnitMappings("indirect_length", lengthUnitTypes, this::lengthUnitKeys);

        // mapping unit types to actual keypresses for area measurements
        List areaUnitTypes = List.of("Square Meter", "Square Feet", "Square Yard");
        putUnitMappings("area", areaUnitTypes, this::areaUnitKeys);
        putUnitMappings("wall_area", areaUnitTypes, this::areaUnitKeys);

        // mapping unit types to actual keypresses for volume measurements
        List volumeUnitTypes = List.of("Cubic Meter", "Cubic Feet", "Cubic Yard");
        putUnitMappings("volume", volumeUnitTypes, this::volumeUnitKeys);
        putUnitMappings("trapezoid", volumeUnitTypes, this::volumeUnitKeys);
    }

    /**
     * Calls keyFunction once per unit name and stores each result under that name, so the inner
     * map holds exactly the listed units. A second call for the same measurement type replaces the
     * whole inner map.
     */
    private void putUnitMappings(String measurementType, List unitTypes, Function<String, List> keyFunction) {
        Map unitKeys = new HashMap();
        for (Object unitType : unitTypes) {
            unitKeys.put(unitType, keyFunction.apply((String) unitType));
        }
        measurementMap.put(measurementType, unitKeys);
    }

    /**
     * Asks the delegate for its mode on every call. Returns true for "Feet-Inch-Fractions" when
     * the mode is on, and for "Decimal Inches" or "Decimal Feet" when it is off. Any other unit
     * gives false.
     */
    private boolean shouldSkipUnit(String unitType) {
        boolean isBlueMode = delegate.shouldAllowKeyPressSimulation();
        return (unitType.equals("Feet-Inch-Fractions") && isBlueMode) ||
                (unitType.equals("Decimal Inches") && !isBlueMode) ||
                (unitType.equals("Decimal Feet") && !isBlueMode);
    }

    private void simulateKeyPresses(String measurementValue, List keyValues, String measurementType, String unitType) {
        // simulate measurement value digits
        delegate.simulateClearKeyPress();
        delegate.simulateMeasurementDigits(measurementValue);

        // simulate unit type key presses
        for (Object keyValueObj : keyValues) {
            // A malformed entry stops the loop, so later entries of the same unit are not pressed,
            // but updateUI still runs.
            if (!(keyValueObj instanceof List)) {
                Timber.tag("BoschMeasurementHandler").e("Unexpected format for keyValue: %s", keyValueObj);
                break;
            }
            List keyValueList = (List) keyValueObj;
            if (keyValueList.size() < 4 || keyValueList.size() > 5) {
                Timber.tag("BoschMeasurementHandler").e("Unexpected number of elements in keyValue: %s", keyValueList);
                break;
            }
            int keyCode = (int) keyValueList.get(0);
            boolean specialCondition = (boolean) keyValueList.get(3);

            // check if we should skip this unit type for the current Bluetooth mode
            if (specialCondition && !shouldSkipUnit(unitType)) {
                continue;
            }
            if (keyValueList.size() == 4) {
                delegate.simulateKeyPressWithValue(keyCode, false);
            } else if (keyValueList.size() == 5) {
                int extraPresses = (int) keyValueList.get(4); // additional presses as specified in the 5th element
                for (int i = 0; i < extraPresses; i++) {
                    delegate.simulateKeyPressWithValue(keyCode, false);
                }
            }
        }
        delegate.updateUI();
    }

    public void setDelegate(MeasurementDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Uses the type stored by updateMeasurements, so that must be called first.
     */
    public void displayMeasurement(String measurementValue, String unitType) {
        // Only unitType goes through validateValue against the stored type. The value entered is
        // the one passed here, not the one stored by updateMeasurements.
        String validatedUnitType = validateValue(unitType, this.measurementType);
        applyMeasurement(measurementValue, validatedUnitType, this.measurementType);
    }

    /**
     * Only stores the type and value. Nothing is sent to the delegate until displayMeasurement is
     * called.
     */
    public void updateMeasurements(float mBusinessProLockStatus, String measurementType, String measurementValue) {
        this.measurementType = measurementType;
        this.measurementValue = measurementValue;
    }

}
