/*
 * Maps calculator control names and key codes to help topic names and topic IDs. A static
 * initializer copies a fixed name-to-ID table into a sorted map, which getCalcReaderTopicID reads.
 * getHelpFileName picks a topic name from one of two key-code tables, depending on whether the
 * calculator core is in convert mode.
 */
package com.zenvavo.laurene.util;

import android.content.Context;

import androidx.annotation.NonNull;

import com.zenvavo.laurene.AppTypes;
import com.zenvavo.laurene.calccore.CalcCore;

import java.util.Map;
import java.util.TreeMap;

import static java.util.Map.entry;

public class CalculatorHelper {
    /**
     * Sorted by name, built once in the static initializer, and not changed afterwards by this
     * class.
     */
    static TreeMap<String, Integer> crHelpMap;

    static {
        // Map.ofEntries rejects duplicate names and null keys or values, so a repeated entry makes
        // class initialization fail.
        Map<String, Integer> tmp = Map.ofEntries(entry("Area", 10),
                entry("Baluster", 25),
                entry("BdFeet", 26),
                entry("CircleArc", 12),
                entry("Clear", 3),
                entry("Common", 20),
                entry("Concrete", 28),
                entry("Conversions", 4),
                entry("Cost", 27),
                entry("Diag", 15),
                entry("DimEntry", 5),
                entry("DimMath", 11),
                entry("Help", 1),
                entry("HipValley", 21),
                entry("Jack", 22),
                entry("Memory", 6),
                entry("Pitch", 16),
                entry("Preferences", 7),
                entry("Rake", 23),
                entry("Rise", 17),
                entry("Run", 18),
                entry("SquareUp", 19),
                entry("Stairs", 24),
                entry("Stored", 8),
                entry("Studs", 29),
                entry("Tape", 9),
                entry("Volume", 13),
                entry("Weight", 14)
        );


        crHelpMap = new TreeMap<>(tmp);
    }

    public static int getCalcReaderTopicID(String cocoaControlName) {
        // The name must be one of the 28 keys above. For any other name, get returns null and
        // unboxing it to int throws a NullPointerException.
        return crHelpMap.get(cocoaControlName);
    }

    public static String getHelpFileName(@NonNull Context context, int keyCode) {
        // Indexed directly by key code, so valid codes run from 0 to 72. Index 72 holds null, and
        // indices 47 to 69 hold their own index as text instead of a topic name. This table is
        // used only in convert mode.
        String help[] = { "Stored", "Help", "Help",
                "Help", "Help", "Stored",
                "Help", "Stored", "Help", // 0-8
                "Stored", "Help", "Help", // 9-11
                "Help", "Clear", "Tape", // 12-14
                "Cost", "Help", "Memory", // 15-17
                "Memory", "Preferences", "Pitch", // 18-20
                "Rise", "Run", "Diag", // 21-23
                "HipValley", "BdFeet", "Stairs", // 24-26
                "CircleArc", "Rake", "Jack", // 27-29
                "Conversions", "Conversions", "Conversions", // 30-32
                "Weight", "Help", "Conversions", // 33-35
                "Conversions", "Conversions", "Conversions", // 36-38
                "Clear", "Help", "Clear", // 39-41
                "Help", "Help", "Help", // 42-44
                "Help", "Clear", "47", // 45-47
                "48", "49", "50", // 48-50
                "51", "52", "53", // 51-53
                "54", "55", "56", // 54-56
                "57", "58", "59", // 57-59
                "60", "61", "62", // 60-62
                "63", "64", "65", // 63-65
                "66", "67", "68", "69", "Clear", "Help", null};

        // Same length and layout as help. It differs at several codes below 20, and at 30 to 32
        // and 35 to 38, which give "DimEntry" instead of "Conversions".
        String def[] = { "Help", "Help", "Help", // 0-2
                "Help", "Help", "Help", // 3-5
                "Help", "Help", "Help", // 6-8
                "Help", "Help", "Help", // 9-11
                "Help", "Help", "Help", // 12-14
                "Help", "Help", "Memory", // 15-17
                "Memory", "Help", "Pitch", // 18-20
                "Rise", "Run", "Diag", // 21-23
                "HipValley", "BdFeet", "Stairs", // 24-26
                "CircleArc", "Rake", "Jack", // 27-29
                "DimEntry", "DimEntry", "DimEntry", // 30-32
                "Weight", "Help", "DimEntry", // 33-35
                "DimEntry", "DimEntry", "DimEntry", // 36-38
                "Clear", "Help", "Clear", // 39-41
                "Help", "Help", "Help", // 42-44
                "Help", "Clear", "47", // 45-47
                "48", "49", "50", // 48-50
                "51", "52", "53", // 51-53
                "54", "55", "56", // 54-56
                "57", "58", "59", // 57-59
                "60", "61", "62", // 60-62
                "63", "64", "65", // 63-65
                "66", "67", "68", "69", "Clear", "Help", null };

        // Convert mode is used up by this lookup: it is cleared before returning, so the next call
        // uses def unless convert mode is set again. Example: key 30 gives "Conversions" once,
        // then "DimEntry".
        if (CalcCore.isConvert()) {
            CalcCore.clearConvert();
            return help[keyCode];
        }

        return def[keyCode];
    }

    public static AppTypes.RoofMeasure calculatorKeyForKeyCode(Context context,
                                                              int keyCode) {
        return null;
    }
}
