package com.zenvavo.laurene.calccore;

import java.nio.ByteBuffer;

/**
 * The calculator engine. Its static state is the active calculator; a {@link CalcSession} is a
 * saved copy of it.
 */
public class CalcCore {

    /** Label of a tape step's unit annunciator. */
    public String format(int annunc) {
        return "";
    }

    public static void Init(int model) {
    }

    public static void TotalReset() {
    }

    public static void KeyPress(int code, boolean fromKeypad) {
    }

    public static void updateDisplay() {
    }

    public static boolean is1sMessage() {
        return false;
    }

    public static boolean isPreferences() {
        return false;
    }

    public static boolean isTape() {
        return false;
    }

    public static boolean isConvert() {
        return false;
    }

    public static void resetTapeorPref() {
    }

    public static void clearConvert() {
    }

    public static void clearRecall() {
    }

    public static void clearStore() {
    }

    public static int numEntriesTape() {
        return 0;
    }

    public static boolean readTape(int i) {
        return false;
    }

    public static int tapeUAnnunc(int i) {
        return 0;
    }

    public static int numEntriesExpandedTape() {
        return 0;
    }

    public static boolean readExpandedTape(int i) {
        return false;
    }

    public static void applyAreaVolumePreferenceAT(int i) {
    }

    public static int tapeAction(int i) {
        return 0;
    }

    public static String GetUpper(int action) {
        return "";
    }

    public static int tapeSymbols(int i) {
        return 0;
    }

    public static void DisplayCopy() {
    }

    public static void setStackUnit(int unit) {
    }

    public static ByteBuffer createBuffer() {
        return ByteBuffer.allocate(16);
    }

    public static int readPreferences(String key, ByteBuffer buffer, boolean load) {
        return -1;
    }

    public static int readPreferenceInt(ByteBuffer buffer) {
        return 0;
    }

    public static void setPreference(ByteBuffer buffer, int value) {
    }

    public static boolean writePreferences(String key, ByteBuffer buffer) {
        return false;
    }

    /** The display line as shown: the value with its unit text, or a message. */
    public static String getDisplay() {
        return "";
    }

    /** The unit annunciator of the shown value (labelled by format(int)). */
    public static int getUAnnunc() {
        return 0;
    }

    /** A saved copy of the engine's state. */
    public static class CalcSession {
        public void initialize() {
        }

        public void activate() {
        }

        public void pause() {
        }

        public void close() {
        }

        public void persist() {
        }

        public void loadSettings() {
        }

        public void applySettings() {
        }

        public void updatePreference(String key, ByteBuffer buffer) {
        }

        public byte[][] getContexts() {
            return new byte[0][];
        }

        public void setContexts(byte[][] contexts) {
        }

        public void storeContexts() {
        }

        public void setModel(int model) {
        }
    }
}
