package com.zenvavo.laurene.calccore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The calculator engine. Its static state is the active calculator; a {@link CalcSession} is a
 * saved copy of it.
 *
 * Key codes (the index of a key in MainActivity's tables; after Conv a key has its second use):
 * 0-9 digits (Conv+7 cm, Conv+9 mm), 10 minus, 11 plus, 12 decimal point, 13 times (Conv: clear
 * all), 14 equals (Conv: tape), 15 divide (Conv: cost), 16 Conv, 17 M+ (Conv: M-), 18 memory
 * recall (Conv: memory clear), 19 Rcl (Conv: preferences), 20 Pitch, 21 Rise, 22 Run, 23 Diag,
 * 24 Hip/Valley, 25 Board Feet, 26 Stairs, 27 Circle (Conv: Arc), 28 Rake-Wall, 29 Jack, 30 m,
 * 31 cm, 32 mm, 33 Weight, 34 Stor, 35 Yds, 36 Feet, 37 Inch, 38 fraction bar, 39 backspace,
 * 41, 46 and 70 clear (On/C), 71 help (no engine action).
 *
 * Values keep lengths in inches (areas in square inches, volumes in cubic inches), weights in
 * kilograms and densities in kilograms per cubic metre; the unit annunciator says how one is
 * shown: {@code power * 16 + unit} for lengths, areas and volumes, or one of the A_ codes.
 * A function key pressed right after a value is keyed in stores that value as the function's
 * input; pressed again with no entry it solves, and each further press shows its next result.
 */
public class CalcCore {

    // Length units (low 4 bits of a length annunciator).
    static final int U_FTIN = 1, U_FT = 2, U_IN = 3, U_INDEC = 4, U_YD = 5, U_M = 6, U_CM = 7, U_MM = 8;
    static final double[] UNIT_INCHES = {1, 12, 12, 1, 1, 36, 1 / 0.0254, 1 / 2.54, 1 / 25.4};
    static final String[] UNIT_ABBR = {"", "ft", "ft", "in", "in", "yd", "m", "cm", "mm"};
    static final String[] UNIT_NAME = {"", "Feet-Inch", "Feet", "Inch", "Inch", "Yards", "Meters", "Centimeters", "Millimeters"};
    // Annunciators that are not lengths, areas or volumes.
    public static final int A_NONE = 0, A_DEG = 64, A_PCT = 65, A_BDFT = 66, A_DOLLAR = 67,
            A_LB = 70, A_TON = 71, A_KG = 72, A_MT = 73, A_DENS = 80;
    // Densities as setStackUnit numbers them: MT/m³, kg/m³, T/yd³, lb/yd³, lb/ft³ (in kg/m³).
    static final double[] DENS_KGM3 = {1000, 1, 907.18474 / 0.764554857984, 0.45359237 / 0.764554857984, 0.45359237 / 0.028316846592};
    static final String[] DENS_UNIT = {"MT/m", "kg/m", "T/yd", "lb/yd", "lb/ft"};
    static final double CUBIC_INCH_M3 = 0.0254 * 0.0254 * 0.0254;

    // Tape actions (GetTableAttribute in Helper groups them under headings) and their mnemonics.
    static final int T_RISERS = 99, T_RISER_HT = 100, T_TREADS = 101, T_TREAD_WD = 102, T_STRINGER = 103,
            T_INCLINE = 104, T_JACK_OC = 114, T_JACK = 115, T_HIP = 122, T_HIP_PITCH = 123, T_DIAG = 130,
            T_RAKE_BASE = 152, T_RAKE_OC = 153, T_RAKE_ANGLE = 154, T_RAKE_STUD = 155, T_PITCH = 164,
            T_ANGLE = 165, T_GRADE = 166, T_SLOPE = 167, T_BDFT = 169, T_COST_TOTAL = 170, T_DIA = 171,
            T_CIRC = 172, T_AREA = 173, T_JACK_MORE = 174, T_CHORD = 203, T_ARC_RISE = 204, T_RADIUS = 205,
            T_ARC_LEN = 206, T_ARC_ANGLE = 207, T_COST = 227, T_RUN = 228, T_RISE = 229, T_WEIGHT = 230,
            T_IN_PITCH = 231, T_IN_RISE = 232, T_IN_RUN = 233, T_IN_DIAG = 234, T_IN_BASE = 235,
            T_IN_STAIRS = 236, T_IN_DIA = 237, T_IN_CHORD = 238, T_IN_ARC_RISE = 239, T_IN_ARC_ANGLE = 240,
            T_IN_BDFT = 241, T_IN_COST = 242, T_IN_OC = 243, T_ENTRY = 244, T_TOTAL = 245, T_MEM = 246,
            T_RCL = 247, T_STOR = 248, T_CONV = 249, T_DENSITY = 250;

    // Preferences: key, status (3 list index, 4 boolean, 5 number, 6 density, 12 length: the bytes
    // a length fills in the buffer), largest list index, default.
    static final String[] PREF_KEYS = {"FractionResolution", "AreaDisplay", "VolumeDisplay", "LegacyMode",
            "OnCenter", "RiserLimit", "TreadWidth", "UnitCost", "Density"};
    static final int[] PREF_STATUS = {3, 3, 3, 4, 12, 12, 12, 5, 6};
    static final int[] PREF_MAX = {5, 3, 3, 1, 0, 0, 0, 0, 0};
    static final int P_FRACTION = 0, P_AREA = 1, P_VOLUME = 2, P_OC = 4, P_RISER = 5, P_TREAD = 6, P_COST = 7, P_DENSITY = 8;
    static final int LENGTH_STATUS = 12;

    static final int TAPE_MAX = 100;
    static final int CONTEXT_SIZE = 1024, TAPE_CONTEXT_SIZE = 2560;

    /** A value and the annunciator it is shown with. */
    static final class Val {
        final double v;
        final int a;

        Val(double v, int a) {
            this.v = v;
            this.a = a;
        }
    }

    /** One step of the tape: value, action (see T_ codes) and symbol (1 warning, 2 stored). */
    static final class Step {
        final Val val;
        final int action;
        final int symbol;

        Step(Val val, int action, int symbol) {
            this.val = val;
            this.action = action;
            this.symbol = symbol;
        }
    }

    /** A number being keyed in: its unit parts, the digits after them and a fraction. */
    static final class Entry implements Cloneable {
        StringBuilder text = new StringBuilder(); // the parts already closed by a unit key
        String digits = "";
        String numerator;                        // set once the fraction bar is pressed
        double inches;                           // sum of the parts with a unit
        int unit;                                // last unit key's unit, 0 = none yet
        int power = 1;
        int parts;                               // unit parts keyed
        boolean unitPressedLast;

        @Override
        protected Entry clone() {
            try {
                Entry e = (Entry) super.clone();
                e.text = new StringBuilder(text);
                return e;
            } catch (CloneNotSupportedException ex) {
                throw new AssertionError(ex);
            }
        }
    }

    /** The whole state of one calculator. */
    static final class State implements Cloneable {
        int model;
        int[] prefInt = {3, 0, 0, 0, 0, 0, 0, 0, 0};
        Val[] prefVal = {null, null, null, null, new Val(16, 16 + U_IN), new Val(7.75, 16 + U_IN),
                new Val(10, 16 + U_IN), new Val(0, A_NONE), new Val(4050 * DENS_KGM3[3], A_DENS + 3)};
        Val x = new Val(0, A_NONE);          // the value on the display
        Entry entry;                        // non-null while a number is keyed in
        Val prevX = x;                      // the display value before the entry started
        Val acc, term;                      // pending operands of + - and of x /
        int addOp, mulOp;                   // pending operators (key codes), 0 = none
        boolean error, warning, conv, stor, rcl, tapeFlag, prefsFlag, oneSec;
        String message;                     // shown instead of the value until updateDisplay
        String label = "";                  // mnemonic of the value shown (e.g. "PTCH")
        int lastKey = -1;
        Val memory;
        Val[] registers = new Val[10];
        // Function inputs: pitch (degrees), rise, run, diag, rake base, stairs rise, diameter,
        // chord, arc rise, arc angle; roofOrder holds the last two roof inputs keyed (20..23).
        Val[] inputs = new Val[10];
        int[] roofOrder = {0, 0};
        ArrayList<Val> bdft = new ArrayList<>();
        int fnKey = -1, fnIndex;
        ArrayList<Step> fnResults = new ArrayList<>();
        ArrayList<Step> tape = new ArrayList<>();
        Val copy = x;                       // read by UnitModel(true)
        Val prefShown = x;                  // read by UnitModel()

        @Override
        protected State clone() {
            try {
                State s = (State) super.clone();
                s.prefInt = prefInt.clone();
                s.prefVal = prefVal.clone();
                s.entry = entry == null ? null : entry.clone();
                s.registers = registers.clone();
                s.inputs = inputs.clone();
                s.roofOrder = roofOrder.clone();
                s.bdft = new ArrayList<>(bdft);
                s.fnResults = new ArrayList<>(fnResults);
                s.tape = new ArrayList<>(tape);
                return s;
            } catch (CloneNotSupportedException ex) {
                throw new AssertionError(ex);
            }
        }

        /** A fresh calculator with this one's model and preferences. */
        State fresh() {
            State s = new State();
            s.model = model;
            s.prefInt = prefInt.clone();
            s.prefVal = prefVal.clone();
            return s;
        }
    }

    static State S = new State();

    // ------------------------------------------------------------------ display (for ScreenView)

    /** Display text, units included (e.g. "5 ft 9-1/2 in", "30.25 ft²", "Error"). */
    public static String getDisplayText() {
        if (S.error) return "Error";
        if (S.message != null) return S.message;
        if (S.entry != null) return entryText(S.entry);
        return text(S.x, false);
    }

    /** Unit annunciator of the display value: power * 16 + unit for lengths, else an A_ code. */
    public static int getUAnnunc() {
        return S.entry != null ? entryAnnunc(S.entry) : S.x.a;
    }

    /** Mnemonic of the function result or input shown (e.g. "PTCH", "R-HT"), "" for none. */
    public static String getDisplayLabel() {
        return S.label;
    }

    /** Memory annunciator: 1 while the memory holds a value, else 0. */
    public static int getMemoryAnnunc() {
        return S.memory != null && S.memory.v != 0 ? 1 : 0;
    }

    /** True while the display is in its error state (cleared by a clear key or backspace). */
    public static boolean isError() {
        return S.error;
    }

    /** True while the result shown is flagged (e.g. a stair tread narrower than its riser). */
    public static boolean isWarning() {
        return S.warning;
    }

    /** True while Stor or Rcl waits for the key naming its register. */
    public static boolean isStoreOrRecall() {
        return S.stor || S.rcl;
    }

    // ------------------------------------------------------------------ set-up and flags

    /** Label of a tape step's unit annunciator. */
    public String format(int annunc) {
        if (annunc >= 16 && annunc < 64) {
            String name = UNIT_NAME[annunc & 15];
            int p = annunc >> 4;
            return p == 2 ? "Square " + name : p == 3 ? "Cubic " + name : name;
        }
        switch (annunc) {
            case A_DEG: return "Degrees";
            case A_PCT: return "Percent";
            case A_BDFT: return "Board Feet";
            case A_DOLLAR: return "Cost";
            case A_LB: return "Pounds";
            case A_TON: return "Tons";
            case A_KG: return "Kilograms";
            case A_MT: return "Metric Tons";
            default:
                return annunc >= A_DENS && annunc < A_DENS + 5 ? "Density" : "Number";
        }
    }

    public static void Init(int model) {
        S.model = model;
    }

    /**
     * Factory reset: a new calculator with default preferences, for the same model; the states that
     * paused sessions keep are reset too, so closing the settings' session keeps the reset.
     */
    public static void TotalReset() {
        int model = S.model;
        S = new State();
        S.model = model;
        for (CalcSession c = CalcSession.top; c != null; c = c.below)
            if (c.saved != null) c.saved = S.clone();
    }

    public static void updateDisplay() {
        S.message = null;
        S.oneSec = false;
    }

    public static boolean is1sMessage() {
        return S.oneSec;
    }

    public static boolean isPreferences() {
        return S.prefsFlag;
    }

    public static boolean isTape() {
        return S.tapeFlag;
    }

    public static boolean isConvert() {
        return S.conv;
    }

    /** Clears the flags in the engine and in the states paused sessions keep, which closing a session brings back. */
    public static void resetTapeorPref() {
        S.tapeFlag = false;
        S.prefsFlag = false;
        for (CalcSession c = CalcSession.top; c != null; c = c.below)
            if (c.saved != null) c.saved.tapeFlag = c.saved.prefsFlag = false;
    }

    public static void clearConvert() {
        S.conv = false;
    }

    public static void clearRecall() {
        S.rcl = false;
    }

    public static void clearStore() {
        S.stor = false;
    }

    // ------------------------------------------------------------------ keys

    public static void KeyPress(int code, boolean fromKeypad) {
        State s = S;
        s.message = null;
        s.oneSec = false;
        s.warning = false;
        if (s.error) {
            if (code != 39 && !isClearKey(code) && !(s.conv && code == 13)) {
                if (code == 16) s.conv = !s.conv;
                return;
            }
            s.error = false;
            s.entry = null;
            s.x = new Val(0, A_NONE);
            if (code == 39) return;
        }
        boolean conv = s.conv;
        s.conv = false;
        int last = s.lastKey;
        s.lastKey = conv ? code + 100 : code;
        try {
            if (s.stor || s.rcl) {
                boolean stor = s.stor;
                s.stor = s.rcl = false;
                if (!conv && storeOrRecall(stor, code)) return;
            }
            if (conv && convKey(code)) return;
            plainKey(code, last);
        } catch (ArithmeticException e) {
            s.error = true;
            s.entry = null;
            s.acc = s.term = null;
            s.addOp = s.mulOp = 0;
            s.fnKey = -1;
        }
    }

    static boolean isClearKey(int code) {
        return code == 41 || code == 46 || code == 70;
    }

    private static void plainKey(int code, int last) {
        State s = S;
        if (code >= 0 && code <= 9 || code == 12) {
            digit(code == 12 ? '.' : (char) ('0' + code));
            return;
        }
        switch (code) {
            case 10: case 11: case 13: case 15:
                operator(code, last);
                return;
            case 14:
                equals();
                return;
            case 16:
                s.conv = true;
                s.lastKey = last;
                return;
            case 17:
                memoryAdd(1);
                return;
            case 18:
                show(s.memory == null ? new Val(0, A_NONE) : s.memory, "MEM");
                record(s.x, T_MEM, 0);
                return;
            case 19:
                finishEntry();
                s.rcl = true;
                return;
            case 34:
                finishEntry();
                s.stor = true;
                return;
            case 30: unitKey(U_M); return;
            case 31: unitKey(U_CM); return;
            case 32: unitKey(U_MM); return;
            case 35: unitKey(U_YD); return;
            case 36: unitKey(U_FTIN); return;
            case 37: unitKey(U_IN); return;
            case 38:
                fractionBar();
                return;
            case 39:
                backspace();
                return;
            case 41: case 46: case 70:
                clear(last);
                return;
            default:
                if (code >= 20 && code <= 29 || code == 33) function(code);
        }
    }

    /** Second uses of keys after Conv; false for keys that have none. */
    private static boolean convKey(int code) {
        State s = S;
        switch (code) {
            case 7: unitKey(U_CM); return true;
            case 9: unitKey(U_MM); return true;
            case 13:
                State fresh = s.fresh();
                fresh.tapeFlag = s.tapeFlag;
                S = fresh;
                S.message = " CLEArEd";
                S.oneSec = true;
                return true;
            case 14:
                s.tapeFlag = true;
                return true;
            case 15:
                function(115);
                return true;
            case 16:
                s.lastKey = -1;
                return true;
            case 17:
                memoryAdd(-1);
                return true;
            case 18:
                s.memory = null;
                return true;
            case 19:
                s.prefsFlag = true;
                return true;
            case 27:
                function(127);
                return true;
            case 30: case 31: case 32: case 35: case 36: case 37:
                finishEntry();
                plainKey(code, -1);
                record(s.x, T_CONV, 0);
                return true;
            default:
                return false;
        }
    }

    // ------------------------------------------------------------------ entry

    private static Entry startEntry() {
        State s = S;
        if (s.entry == null) {
            if (s.addOp == 0 && s.mulOp == 0) s.prevX = s.x;
            s.entry = new Entry();
            s.fnKey = -1;
            s.label = "";
        }
        return s.entry;
    }

    private static void digit(char c) {
        Entry e = startEntry();
        if (e.power > 1) return;
        if (c == '.') {
            if (e.numerator != null || e.digits.contains(".")) return;
            if (e.digits.isEmpty()) e.digits = "0";
        } else if (e.digits.length() >= 10) {
            return;
        }
        e.digits += c;
        e.unitPressedLast = false;
    }

    private static void fractionBar() {
        Entry e = S.entry;
        if (e == null || e.numerator != null || e.digits.isEmpty() || e.digits.contains(".")) return;
        e.numerator = e.digits;
        e.digits = "";
        e.unitPressedLast = false;
    }

    /** The number keyed after the last unit key (fraction included), NaN when there is none. */
    private static double pendingNumber(Entry e) {
        double n = e.digits.isEmpty() ? Double.NaN : Double.parseDouble(e.digits);
        if (e.numerator != null) {
            if (e.digits.isEmpty()) return Double.parseDouble(e.numerator);
            if (n == 0) throw new ArithmeticException("fraction over zero");
            n = Double.parseDouble(e.numerator) / n;
        }
        return n;
    }

    /** The unit that a number keyed after the last unit key belongs to. */
    private static int nextUnit(int unit) {
        switch (unit) {
            case U_YD: return U_FT;
            case U_FTIN: case U_FT: case U_IN: return U_IN;
            case U_M: return U_CM;
            default: return U_MM;
        }
    }

    private static Val entryValue(Entry e) {
        double n = pendingNumber(e);
        if (e.unit == 0) return new Val(Double.isNaN(n) ? 0 : n, A_NONE);
        double v = e.inches + (Double.isNaN(n) ? 0 : n * UNIT_INCHES[nextUnit(e.unit)]);
        if (e.power > 1) v = e.inches * Math.pow(UNIT_INCHES[e.unit], e.power - 1);
        return new Val(v, entryAnnunc(e));
    }

    /** Feet and inches keyed together show as feet-inch; a lone inch as fractional inches. */
    private static int displayUnit(Entry e) {
        return e.unit == U_IN && e.text.indexOf(" ft ") >= 0 ? U_FTIN : e.unit == U_FT ? U_FTIN : e.unit;
    }

    /** The value on the display, an entry's value included (an entry over zero counts as 0). */
    private static Val shownValue(State s) {
        try {
            return s.entry != null ? entryValue(s.entry) : s.x;
        } catch (ArithmeticException e) {
            return new Val(0, A_NONE);
        }
    }

    private static int entryAnnunc(Entry e) {
        return e.unit == 0 ? A_NONE : e.power * 16 + (e.power > 1 ? areaUnit(e.unit) : displayUnit(e));
    }

    private static String entryText(Entry e) {
        StringBuilder b = new StringBuilder(e.text);
        if (e.power > 1) b.setLength(b.length() - 1);
        if (e.power > 1) b.append(e.power == 2 ? "² " : "³ ");
        if (e.numerator != null) b.append(e.numerator).append('/');
        b.append(e.digits);
        String t = b.toString().trim();
        return t.isEmpty() ? "0" : t;
    }

    private static void unitKey(int unit) {
        State s = S;
        Entry e = s.entry;
        int partUnit = unit == U_FTIN ? U_FT : unit;
        if (e != null && e.unitPressedLast && e.unit == partUnit && e.parts == 1 && e.power < 3) {
            e.power++;                       // m m = square metres, m m m = cubic metres
            return;
        }
        if (e != null && !(e.digits.isEmpty() && e.numerator == null)) {
            if (e.power > 1) throw new ArithmeticException("units");
            e.inches += pendingNumber(e) * UNIT_INCHES[unit];
            e.text.append(e.numerator != null ? e.numerator + "/" + e.digits : e.digits)
                    .append(' ').append(UNIT_ABBR[unit]).append(' ');
            e.digits = "";
            e.numerator = null;
            e.unit = partUnit;
            e.parts++;
            e.unitPressedLast = true;
            return;
        }
        // No number keyed: the shown value takes this unit, or is converted to it.
        finishEntry();
        Val x = s.x;
        int p = power(x.a);
        if (p == 0) {
            if (x.a != A_NONE) throw new ArithmeticException("units");
            x = new Val(x.v * UNIT_INCHES[unit], 16 + unit);
        } else {
            int u = x.a & 15;
            int to = unit;
            // pressed again, Feet switches feet-inch / decimal feet and Inch fractional / decimal inches
            if (p == 1 && unit == U_FTIN && (u == U_FTIN || u == U_FT)) to = u == U_FTIN ? U_FT : U_FTIN;
            if (p == 1 && unit == U_IN && (u == U_IN || u == U_INDEC)) to = u == U_IN ? U_INDEC : U_IN;
            x = new Val(x.v, p * 16 + (p > 1 ? areaUnit(to) : to));
        }
        s.x = check(x);
        s.label = "";
    }

    /** Ends the entry, leaving its value on the display; records it when asked. */
    private static Val finishEntry() {
        State s = S;
        if (s.entry != null) {
            Val v = entryValue(s.entry);
            s.entry = null;
            s.x = check(v);
            return v;
        }
        return null;
    }

    private static void backspace() {
        State s = S;
        Entry e = s.entry;
        if (e == null) return;
        if (e.power > 1) {
            e.power--;
        } else if (!e.digits.isEmpty()) {
            e.digits = e.digits.substring(0, e.digits.length() - 1);
        } else if (e.numerator != null) {
            e.digits = e.numerator;
            e.numerator = null;
        } else if (e.text.length() > 0) {
            s.entry = null;                   // a unit part goes: key the number again
            return;
        } else {
            s.entry = null;
            return;
        }
        if (e.digits.isEmpty() && e.numerator == null && e.text.length() == 0) s.entry = null;
    }

    /** On/C: the first press clears the entry, a second (or one with no entry) the calculation. */
    private static void clear(int last) {
        State s = S;
        s.stor = s.rcl = false;
        if (s.entry != null && !isClearKey(last)) {
            s.entry = null;
            s.x = new Val(0, A_NONE);
            return;
        }
        s.entry = null;
        s.x = new Val(0, A_NONE);
        s.acc = s.term = null;
        s.addOp = s.mulOp = 0;
        s.fnKey = -1;
        s.label = "";
        s.bdft.clear();
        if (isClearKey(last)) {                 // pressed again: the function inputs too
            s.inputs = new Val[10];
            s.roofOrder = new int[]{0, 0};
        }
    }

    // ------------------------------------------------------------------ arithmetic

    /** Operands and result of a calculation: x and / before + and -, left to right. */
    private static void operator(int op, int last) {
        State s = S;
        Val x;
        boolean entered = s.entry != null;
        x = entered ? finishEntry() : s.x;
        if (!entered && (last == 10 || last == 11 || last == 13 || last == 15)) {
            // a second operator replaces the first
            if (s.mulOp != 0) {
                x = s.term;
                s.mulOp = 0;
            } else if (s.addOp != 0) {
                x = s.acc;
                s.addOp = 0;
            }
        } else {
            record(x, T_ENTRY, 0);
        }
        if (op == 13 || op == 15) {
            if (s.mulOp != 0) x = apply(s.term, s.mulOp, x);
            s.term = x;
            s.mulOp = op;
        } else {
            if (s.mulOp != 0) x = apply(s.term, s.mulOp, x);
            if (s.addOp != 0) x = apply(s.acc, s.addOp, x);
            s.mulOp = 0;
            s.acc = x;
            s.addOp = op;
        }
        s.x = check(x);
        s.label = "";
        s.fnKey = -1;
    }

    private static void equals() {
        State s = S;
        boolean pending = s.addOp != 0 || s.mulOp != 0;
        Val x = s.entry != null ? finishEntry() : s.x;
        if (!pending) return;
        record(x, T_ENTRY, 0);
        if (s.mulOp != 0) x = apply(s.term, s.mulOp, x);
        if (s.addOp != 0) x = apply(s.acc, s.addOp, x);
        s.addOp = s.mulOp = 0;
        s.acc = s.term = null;
        s.x = check(x);
        s.label = "";
        record(s.x, T_TOTAL, 0);
    }

    static int power(int a) {
        return a >= 16 && a < 64 ? a >> 4 : 0;
    }

    /** The kind of quantity an annunciator shows, for + and -: lengths by power, masses as one. */
    static int kind(int a) {
        if (a >= 16 && a < 64) return a >> 4;
        if (a >= A_LB && a <= A_MT) return A_LB;
        if (a >= A_DENS) return A_DENS;
        return a;
    }

    /** a op b with units: + - need one kind (a plain number takes the other's unit). */
    static Val apply(Val a, int op, Val b) {
        switch (op) {
            case 11: case 10: {
                double sign = op == 11 ? 1 : -1;
                if (a.a == A_NONE && power(b.a) > 0) a = new Val(a.v * Math.pow(UNIT_INCHES[b.a & 15], power(b.a)), b.a);
                if (b.a == A_NONE && power(a.a) > 0) b = new Val(b.v * Math.pow(UNIT_INCHES[a.a & 15], power(a.a)), a.a);
                if (a.a == A_NONE && b.a != A_NONE) a = new Val(a.v * scale(b.a), b.a);
                if (b.a == A_NONE && a.a != A_NONE) b = new Val(b.v * scale(a.a), a.a);
                if (kind(a.a) != kind(b.a)) throw new ArithmeticException("units");
                return new Val(a.v + sign * b.v, a.a);
            }
            case 13: {
                int pa = power(a.a), pb = power(b.a);
                if (pa > 0 && pb > 0) {
                    if (pa + pb > 3) throw new ArithmeticException("power");
                    return new Val(a.v * b.v, (pa + pb) * 16 + areaUnit(a.a & 15));
                }
                if (a.a != A_NONE && b.a != A_NONE) throw new ArithmeticException("units");
                if (pa > 0 || pb > 0) {
                    Val len = pa > 0 ? a : b, n = pa > 0 ? b : a;
                    return new Val(len.v * n.v, len.a);
                }
                return new Val(a.v * b.v, a.a != A_NONE ? a.a : b.a);
            }
            default: {
                if (b.v == 0) throw new ArithmeticException("divide by zero");
                int pa = power(a.a), pb = power(b.a);
                if (pb > 0) {
                    if (pa < pb) throw new ArithmeticException("units");
                    int p = pa - pb;
                    return new Val(a.v / b.v, p == 0 ? A_NONE : p * 16 + (p == 1 && (a.a & 15) == U_FT ? U_FTIN : a.a & 15));
                }
                if (b.a != A_NONE) {
                    if (kind(a.a) != kind(b.a)) throw new ArithmeticException("units");
                    return new Val(a.v / b.v, A_NONE);
                }
                return new Val(a.v / b.v, a.a);
            }
        }
    }

    /** Base units per shown unit of a non-length annunciator. */
    static double scale(int a) {
        switch (a) {
            case A_LB: return 0.45359237;
            case A_TON: return 907.18474;
            case A_MT: return 1000;
            default: return a >= A_DENS && a < A_DENS + 5 ? DENS_KGM3[a - A_DENS] : 1;
        }
    }

    private static int areaUnit(int u) {
        return u == U_FTIN ? U_FT : u == U_INDEC ? U_IN : u;
    }

    static Val check(Val v) {
        if (Double.isNaN(v.v) || Double.isInfinite(v.v)) throw new ArithmeticException("overflow");
        double shown = power(v.a) > 0 ? v.v / Math.pow(UNIT_INCHES[v.a & 15], power(v.a)) : v.v / scale(v.a);
        if (Math.abs(shown) >= 1e10) throw new ArithmeticException("overflow");
        return v;
    }

    private static void show(Val v, String label) {
        S.entry = null;
        S.x = check(v);
        S.label = label;
    }

    // ------------------------------------------------------------------ memory, Stor and Rcl

    private static void memoryAdd(int sign) {
        State s = S;
        Val x = s.entry != null ? finishEntry() : s.x;
        Val m = s.memory == null ? new Val(0, x.a) : s.memory;
        s.memory = check(apply(m, sign > 0 ? 11 : 10, x));
        record(x, T_MEM, 0);
        s.fnKey = -1;
    }

    /** The key after Stor or Rcl: a digit names a register, M+ / memory the memory, a function key its input. */
    private static boolean storeOrRecall(boolean stor, int code) {
        State s = S;
        int input = inputIndex(code);
        if (code == 19 || code == 34) return true;         // pressed again: cancelled
        if (code >= 1 && code <= 9 || code == 17 || code == 18 || input >= 0) {
            if (stor) {
                Val x = s.x;
                if (code == 17 || code == 18) s.memory = x;
                else if (input >= 0) storeInput(code, input, x);
                else s.registers[code] = x;
                record(x, T_STOR, 2);
                s.message = "5TOR";
                s.oneSec = true;
            } else {
                Val v = code == 17 || code == 18 ? s.memory : input >= 0 ? s.inputs[input] : s.registers[code];
                show(v == null ? new Val(0, A_NONE) : v, "RCL ");
                record(s.x, T_RCL, 0);
            }
            s.fnKey = -1;
            return true;
        }
        return false;
    }

    /** Index in State.inputs of the input a function key stores, -1 for none. */
    private static int inputIndex(int code) {
        switch (code) {
            case 20: return 0;
            case 21: return 1;
            case 22: return 2;
            case 23: return 3;
            case 28: return 4;
            case 26: return 5;
            case 27: return 6;
            default: return -1;
        }
    }

    // ------------------------------------------------------------------ construction functions

    /** Function keys (Conv+Cost is 115, Conv+Arc 127): an entry is an input, no entry solves. */
    private static void function(int key) {
        State s = S;
        if (s.entry != null) {
            Val x = finishEntry();
            s.addOp = s.mulOp = 0;
            s.acc = s.term = null;
            s.fnKey = -1;
            if (!((key == 33 || key == 25) && power(x.a) == 3)) {
                inputKeyed(key, x);
                return;
            }
        } else if (key == 33 && s.x.a >= A_DENS) {
            inputKeyed(key, s.x);                          // a density shown becomes the density
            return;
        }
        if (s.fnKey == key && !s.fnResults.isEmpty()) {
            s.fnIndex = (s.fnIndex + 1) % s.fnResults.size();
        } else {
            ArrayList<Step> results = solve(key);
            if (results.isEmpty()) return;
            s.fnResults = results;
            s.fnKey = key;
            s.fnIndex = 0;
        }
        Step r = s.fnResults.get(s.fnIndex);
        show(r.val, GetUpper(r.action));
        s.warning = r.symbol == 1;
        s.tape.add(r);
        trimTape();
    }

    private static void inputKeyed(int key, Val x) {
        State s = S;
        int idx = inputIndex(key);
        if (idx >= 0) {
            storeInput(key, idx, x);
            return;
        }
        switch (key) {
            case 29:                                       // Jack: on-centre spacing
                needPower(x, 1);
                s.prefVal[P_OC] = x;
                inputShown(x, T_IN_OC);
                return;
            case 33: {                                     // Weight: a plain number or density sets the density
                Val dens = s.prefVal[P_DENSITY];
                if (x.a != A_NONE && x.a < A_DENS) throw new ArithmeticException("units");
                Val d = x.a == A_NONE ? new Val(x.v * DENS_KGM3[dens.a - A_DENS], dens.a) : x;
                s.prefVal[P_DENSITY] = d;
                inputShown(d, T_DENSITY);
                return;
            }
            case 25:                                       // Board feet: up to three dimensions
                s.bdft.add(x);
                inputShown(x, T_IN_BDFT);
                if (s.bdft.size() == 3) {
                    double v = 1;
                    for (int i = 0; i < 3; i++) {
                        Val d = s.bdft.get(i);
                        v *= d.a == A_NONE ? d.v * (i < 2 ? 1 : 12) : d.v;
                    }
                    s.bdft.clear();
                    show(new Val(v / 144, A_BDFT), "BDFT");
                    record(s.x, T_BDFT, 0);
                }
                return;
            case 115:                                      // Cost: a unit price
                needPower(x, 0);
                s.prefVal[P_COST] = new Val(x.v, A_NONE);
                record(x, T_IN_COST, 0);
                Val q = s.prevX;
                show(new Val(shownNumber(q) * x.v, A_DOLLAR), "TTL$");
                record(s.x, T_COST_TOTAL, 0);
                return;
            case 127:                                      // Arc: chord and rise, or angle
                if (x.a == A_NONE) {
                    s.inputs[9] = x;
                    inputShown(new Val(x.v, A_DEG), T_IN_ARC_ANGLE);
                } else {
                    needPower(x, 1);
                    if (s.inputs[7] == null || s.inputs[8] != null) {
                        s.inputs[7] = x;
                        s.inputs[8] = null;
                        inputShown(x, T_IN_CHORD);
                    } else {
                        s.inputs[8] = x;
                        inputShown(x, T_IN_ARC_RISE);
                    }
                }
                return;
            default:
                inputShown(x, T_ENTRY);
        }
    }

    private static void storeInput(int key, int idx, Val x) {
        State s = S;
        if (key == 20) {
            // a length is the rise per 12 inches of run; a plain number (or an angle) is degrees
            boolean degrees = x.a == A_NONE || x.a == A_DEG;
            double deg = degrees ? x.v : Math.toDegrees(Math.atan(x.v / 12));
            if (power(x.a) > 1 || !degrees && power(x.a) == 0 || deg <= 0 || deg >= 90)
                throw new ArithmeticException("pitch");
            x = new Val(deg, A_DEG);
        } else {
            needPower(x, 1);
        }
        s.inputs[idx] = x;
        if (key <= 23) {
            if (s.roofOrder[1] != key) {
                s.roofOrder[0] = s.roofOrder[1];
                s.roofOrder[1] = key;
            }
        }
        int[] actions = {T_IN_PITCH, T_IN_RISE, T_IN_RUN, T_IN_DIAG, T_IN_BASE, T_IN_STAIRS, T_IN_DIA};
        inputShown(x, actions[idx]);
    }

    private static void inputShown(Val x, int action) {
        show(x, GetUpper(action));
        record(x, action, 0);
    }

    private static void needPower(Val x, int p) {
        if (power(x.a) != p || p == 0 && x.a != A_NONE) throw new ArithmeticException("units");
    }

    /** The number as shown in its unit (feet for feet-inch). */
    static double shownNumber(Val x) {
        int p = power(x.a);
        return p > 0 ? x.v / Math.pow(UNIT_INCHES[x.a & 15], p) : x.v / scale(x.a);
    }

    /** Roof triangle from the last two of pitch, rise, run, diag: {angle (radians), rise, run, diag}. */
    static double[] roof() {
        State s = S;
        double t = Double.NaN, rise = Double.NaN, run = Double.NaN, diag = Double.NaN;
        for (int k : s.roofOrder) {
            if (k == 0) continue;
            Val v = s.inputs[k - 20];
            if (k == 20) t = Math.toRadians(v.v);
            if (k == 21) rise = v.v;
            if (k == 22) run = v.v;
            if (k == 23) diag = v.v;
        }
        if (!Double.isNaN(t)) {
            if (!Double.isNaN(rise)) { run = rise / Math.tan(t); diag = rise / Math.sin(t); }
            else if (!Double.isNaN(run)) { rise = run * Math.tan(t); diag = run / Math.cos(t); }
            else if (!Double.isNaN(diag)) { rise = diag * Math.sin(t); run = diag * Math.cos(t); }
        } else if (!Double.isNaN(rise) && !Double.isNaN(run)) {
            diag = Math.hypot(rise, run);
            t = Math.atan2(rise, run);
        } else if (!Double.isNaN(diag) && (!Double.isNaN(rise) || !Double.isNaN(run))) {
            double known = Double.isNaN(rise) ? run : rise;
            if (known >= diag) throw new ArithmeticException("triangle");
            double other = Math.sqrt(diag * diag - known * known);
            if (Double.isNaN(rise)) rise = other; else run = other;
            t = Math.atan2(rise, run);
        }
        return new double[]{t, rise, run, diag};
    }

    /** The length unit the roof inputs were keyed in (feet-inch when none was). */
    private static int roofUnit() {
        for (int i = 3; i >= 1; i--) {
            Val v = S.inputs[i];
            if (v != null && (S.roofOrder[0] == 20 + i || S.roofOrder[1] == 20 + i)) return v.a & 15;
        }
        return U_FTIN;
    }

    private static void add(ArrayList<Step> r, double v, int a, int action) {
        r.add(new Step(check(new Val(v, a)), action, 0));
    }

    /** The results a function key steps through. */
    private static ArrayList<Step> solve(int key) {
        State s = S;
        ArrayList<Step> r = new ArrayList<>();
        double[] t = roof();
        int u = roofUnit();
        switch (key) {
            case 20:
                if (Double.isNaN(t[0])) break;
                add(r, 12 * Math.tan(t[0]), 16 + U_IN, T_PITCH);
                add(r, Math.toDegrees(t[0]), A_DEG, T_ANGLE);
                add(r, 100 * Math.tan(t[0]), A_PCT, T_GRADE);
                add(r, Math.tan(t[0]), A_NONE, T_SLOPE);
                break;
            case 21: case 22: case 23:
                if (!Double.isNaN(t[key - 20])) add(r, t[key - 20], 16 + u, key == 21 ? T_RISE : key == 22 ? T_RUN : T_DIAG);
                break;
            case 24:
                if (Double.isNaN(t[2])) break;
                add(r, Math.sqrt(2 * t[2] * t[2] + t[1] * t[1]), 16 + u, T_HIP);
                add(r, Math.toDegrees(Math.atan2(t[1], t[2] * Math.sqrt(2))), A_DEG, T_HIP_PITCH);
                break;
            case 29: {
                if (Double.isNaN(t[2])) break;
                Val oc = s.prefVal[P_OC];
                add(r, oc.v, oc.a, T_JACK_OC);
                double step = oc.v / Math.cos(t[0]);
                double common = t[2] / Math.cos(t[0]);
                for (int k = 1; common - k * step > 0 && k <= 50; k++)
                    add(r, common - k * step, 16 + u, k <= 7 ? T_JACK + k - 1 : T_JACK_MORE);
                break;
            }
            case 28: {
                Val base = s.inputs[4];
                if (base == null || Double.isNaN(t[0])) break;
                Val oc = s.prefVal[P_OC];
                int bu = base.a & 15;
                r.add(new Step(base, T_RAKE_BASE, 0));
                add(r, oc.v, oc.a, T_RAKE_OC);
                add(r, Math.toDegrees(t[0]), A_DEG, T_RAKE_ANGLE);
                double run = Double.isNaN(t[2]) ? 10 * oc.v : t[2];
                for (int k = 1; k * oc.v <= run + 1e-9 && k <= 50; k++)
                    add(r, base.v + k * oc.v * Math.tan(t[0]), 16 + bu, T_RAKE_STUD);
                break;
            }
            case 26:
                stairs(r, t);
                break;
            case 27: {
                Val d = s.inputs[6];
                if (d == null) {
                    if (power(s.x.a) != 1) break;
                    d = s.x;
                }
                int du = d.a & 15;
                add(r, d.v, d.a, T_DIA);
                add(r, Math.PI * d.v, 16 + du, T_CIRC);
                add(r, Math.PI * d.v * d.v / 4, 32 + areaUnit(du), T_AREA);
                break;
            }
            case 127: {
                Val c = s.inputs[7];
                if (c == null || s.inputs[8] == null && s.inputs[9] == null) break;
                double chord = c.v, half = chord / 2, radius, angle;
                if (s.inputs[8] != null) {
                    double h = s.inputs[8].v;
                    radius = (half * half + h * h) / (2 * h);
                    angle = 2 * Math.asin(Math.min(1, half / radius));
                    if (h > radius) angle = 2 * Math.PI - angle;
                } else {
                    angle = Math.toRadians(s.inputs[9].v);
                    if (angle <= 0 || angle >= 2 * Math.PI) throw new ArithmeticException("angle");
                    radius = half / Math.sin(angle / 2);
                }
                int cu = c.a & 15;
                add(r, radius, 16 + cu, T_RADIUS);
                add(r, radius * angle, 16 + cu, T_ARC_LEN);
                add(r, Math.toDegrees(angle), A_DEG, T_ARC_ANGLE);
                add(r, radius - Math.sqrt(Math.max(0, radius * radius - half * half)) * (angle > Math.PI ? -1 : 1), 16 + cu, T_ARC_RISE);
                break;
            }
            case 33: {
                // a volume times the density preference, in pounds and tons or kilograms and metric tons
                if (power(s.x.a) != 3) break;
                Val dens = s.prefVal[P_DENSITY];
                double kg = s.x.v * CUBIC_INCH_M3 * dens.v;
                boolean metric = dens.a - A_DENS < 2;
                add(r, kg, metric ? A_KG : A_LB, T_WEIGHT);
                add(r, kg, metric ? A_MT : A_TON, T_WEIGHT);
                r.add(new Step(dens, T_DENSITY, 0));
                break;
            }
            case 25:
                if (power(s.x.a) == 3) add(r, s.x.v / 144, A_BDFT, T_BDFT);
                else if (s.x.a == A_BDFT) add(r, s.x.v, A_BDFT, T_BDFT);
                break;
            case 115: {
                Val price = s.prefVal[P_COST];
                if (s.x.a == A_DOLLAR) break;
                add(r, shownNumber(s.x) * price.v, A_DOLLAR, T_COST_TOTAL);
                add(r, price.v, A_NONE, T_COST);
                break;
            }
        }
        if (r.isEmpty() && key != 25 && key != 115) throw new ArithmeticException("missing input");
        return r;
    }

    /** Stairs from the floor-to-floor rise (the run if keyed) and the riser limit and tread width. */
    private static void stairs(ArrayList<Step> r, double[] t) {
        State s = S;
        Val riseIn = s.inputs[5] != null ? s.inputs[5] : s.inputs[1];
        if (riseIn == null) return;
        int u = riseIn.a & 15;
        double rise = riseIn.v;
        double limit = s.prefVal[P_RISER].v;
        int risers = (int) Math.ceil(rise / limit - 1e-9);
        double riserHt = rise / risers;
        int treads = Math.max(risers - 1, 1);
        Val runIn = s.inputs[2];
        boolean runGiven = runIn != null && (s.roofOrder[0] == 22 || s.roofOrder[1] == 22);
        double tread = runGiven ? runIn.v / treads : s.prefVal[P_TREAD].v;
        double run = tread * treads;
        r.add(new Step(check(new Val(risers, A_NONE)), T_RISERS, 0));
        add(r, riserHt, 16 + U_IN, T_RISER_HT);
        r.add(new Step(check(new Val(treads, A_NONE)), T_TREADS, 0));
        // a tread narrower than the riser is tall is flagged
        r.add(new Step(check(new Val(tread, 16 + U_IN)), T_TREAD_WD, tread < riserHt ? 1 : 0));
        add(r, Math.hypot(rise, run), 16 + u, T_STRINGER);
        add(r, Math.toDegrees(Math.atan2(riserHt, tread)), A_DEG, T_INCLINE);
    }

    /** Marks the display value as a density in unit 0..4 (MT/m³, kg/m³, T/yd³, lb/yd³, lb/ft³). */
    public static void setStackUnit(int unit) {
        State s = S;
        Val x = s.entry != null ? finishEntry() : s.x;
        if (x.a == A_NONE) x = new Val(x.v * DENS_KGM3[unit], A_DENS + unit);
        else if (x.a >= A_DENS) x = new Val(x.v, A_DENS + unit);
        else return;
        s.x = check(x);
    }

    // ------------------------------------------------------------------ tape

    private static void record(Val v, int action, int symbol) {
        if (v == null) return;
        S.tape.add(new Step(v, action, symbol));
        trimTape();
    }

    private static void trimTape() {
        while (S.tape.size() > TAPE_MAX) S.tape.remove(0);
    }

    public static int numEntriesTape() {
        return S.tape.size();
    }

    /** Loads step i as the value that UnitModel(true) shows. */
    public static boolean readTape(int i) {
        if (i < 0 || i >= S.tape.size()) return false;
        S.copy = S.tape.get(i).val;
        return true;
    }

    public static int tapeUAnnunc(int i) {
        return i >= 0 && i < S.tape.size() ? S.tape.get(i).val.a : A_NONE;
    }

    public static int numEntriesExpandedTape() {
        return numEntriesTape();
    }

    public static boolean readExpandedTape(int i) {
        return readTape(i);
    }

    /** Shows a loaded area or volume step in the unit the area or volume preference names. */
    public static void applyAreaVolumePreferenceAT(int i) {
        Val v = S.copy;
        int p = power(v.a);
        if (p < 2) return;
        int pref = S.prefInt[p == 2 ? P_AREA : P_VOLUME];
        int[] units = {v.a & 15, U_FT, U_YD, U_M};
        S.copy = new Val(v.v, p * 16 + units[pref]);
    }

    public static int tapeAction(int i) {
        return i >= 0 && i < S.tape.size() ? S.tape.get(i).action : 0;
    }

    /** Display mnemonic of a tape action (the keys of LanguageStrings). */
    public static String GetUpper(int action) {
        if (action >= T_JACK && action < T_JACK + 7) return "JK" + (action - T_JACK + 1);
        switch (action) {
            case T_RISERS: return "R5R5";
            case T_RISER_HT: return "R-HT";
            case T_TREADS: return "TRD5";
            case T_TREAD_WD: return "T-WD";
            case T_STRINGER: return "5TRG";
            case T_INCLINE: return "INCL";
            case T_JACK_OC: return "JKOC";
            case T_JACK_MORE: return "JK#";
            case T_HIP: return " H/V";
            case T_HIP_PITCH: case T_PITCH: case T_ANGLE: case T_IN_PITCH: return "PTCH";
            case T_DIAG: case T_IN_DIAG: return "DIAG";
            case T_RAKE_BASE: case T_IN_BASE: return "BA5E";
            case T_RAKE_OC: return "RWOC";
            case T_RAKE_ANGLE: return "RW  ";
            case T_RAKE_STUD: return "RW#";
            case T_GRADE: return "%GRD";
            case T_SLOPE: return "5LP ";
            case T_BDFT: case T_IN_BDFT: return "BDFT";
            case T_COST_TOTAL: return "TTL$";
            case T_COST: case T_IN_COST: return "CO5T";
            case T_DIA: case T_IN_DIA: return "DIA ";
            case T_CIRC: return "CIRC";
            case T_AREA: return "AREA";
            case T_CHORD: case T_IN_CHORD: return "CORD";
            case T_ARC_RISE: case T_IN_ARC_RISE: case T_IN_STAIRS: return "RI5E";
            case T_RADIUS: return "RAD";
            case T_ARC_LEN: return "ARCL ";
            case T_ARC_ANGLE: case T_IN_ARC_ANGLE: return "ARCA ";
            case T_RUN: case T_IN_RUN: return "RUN";
            case T_RISE: case T_IN_RISE: return "RISE";
            case T_WEIGHT: return "WGHT";
            case T_IN_OC: return "OC  ";
            case T_ENTRY: return "ENT ";
            case T_TOTAL: return "TTL=";
            case T_MEM: return "MEM";
            case T_RCL: return "RCL ";
            case T_STOR: return "5TOR";
            case T_CONV: return "CONV";
            case T_DENSITY: return "WGHT";
            default: return "";
        }
    }

    public static int tapeSymbols(int i) {
        return i >= 0 && i < S.tape.size() ? S.tape.get(i).symbol : 0;
    }

    /** Exposes the display value to UnitModel(true). */
    public static void DisplayCopy() {
        State s = S;
        s.copy = s.error ? new Val(0, A_NONE) : shownValue(s);
    }

    // ------------------------------------------------------------------ formatting

    /** The value loaded for UnitModel(true) (copy) or UnitModel() (preference), as text. */
    public static String formatLoaded(boolean copy, boolean html) {
        return text(copy ? S.copy : S.prefShown, html);
    }

    static String num(double v, int places) {
        if (Math.abs(v) < 0.5 * Math.pow(10, -places)) v = 0;
        String t = String.format(Locale.US, "%." + places + "f", v);
        if (t.contains(".")) t = t.replaceAll("0+$", "").replaceAll("\\.$", "");
        return t;
    }

    static int fractionDenominator() {
        return 2 << S.prefInt[P_FRACTION];
    }

    /** Inches rounded to the fraction setting: "5 ft 9-1/2 in" or "9-1/2 in". */
    static String feetInches(double inches, boolean feet) {
        int den = fractionDenominator();
        long n = Math.round(Math.abs(inches) * den);
        String sign = n != 0 && inches < 0 ? "-" : "";
        long ft = feet ? n / (12L * den) : 0;
        long rest = n - ft * 12 * den;
        long whole = rest / den, fr = rest % den, d = den;
        while (fr != 0 && fr % 2 == 0) {
            fr /= 2;
            d /= 2;
        }
        String in = fr == 0 ? String.valueOf(whole) : whole == 0 ? fr + "/" + d : whole + "-" + fr + "/" + d;
        return sign + (feet ? ft + " ft " : "") + in + " in";
    }

    static String text(Val x, boolean html) {
        int a = x.a, p = power(a);
        if (p == 1) {
            int u = a & 15;
            if (u == U_FTIN) return feetInches(x.v, true);
            if (u == U_IN) return feetInches(x.v, false);
            return num(x.v / UNIT_INCHES[u], 4) + " " + UNIT_ABBR[u];
        }
        if (p > 1) {
            int u = a & 15;
            return num(x.v / Math.pow(UNIT_INCHES[u], p), 4) + " " + UNIT_ABBR[u] + sup(p, html);
        }
        if (a >= A_DENS && a < A_DENS + 5)
            return num(x.v / DENS_KGM3[a - A_DENS], 4) + " " + DENS_UNIT[a - A_DENS] + sup(3, html);
        switch (a) {
            case A_DEG: return num(x.v, 2) + "°";
            case A_PCT: return num(x.v, 2) + " %";
            case A_BDFT: return num(x.v, 4) + " bd ft";
            case A_DOLLAR: return "$" + String.format(Locale.US, "%.2f", x.v);
            case A_LB: return num(x.v / scale(a), 2) + " lb";
            case A_TON: return num(x.v / scale(a), 4) + " tons";
            case A_KG: return num(x.v, 2) + " kg";
            case A_MT: return num(x.v / scale(a), 4) + " MT";
            default: return num(x.v, 4);
        }
    }

    private static String sup(int p, boolean html) {
        return html ? "<sup>" + p + "</sup>" : p == 2 ? "²" : "³";
    }

    // ------------------------------------------------------------------ preferences

    public static ByteBuffer createBuffer() {
        return ByteBuffer.allocate(16);
    }

    static int prefIndex(String key) {
        for (int i = 0; i < PREF_KEYS.length; i++)
            if (PREF_KEYS[i].equals(key)) return i;
        return -1;
    }

    /**
     * Puts a preference in the buffer and returns its status (-1 unknown key, 3 list index,
     * 4 boolean, 5 number, 6 density, 12 length). load also shows a non-list value on the display
     * and for UnitModel().
     */
    public static int readPreferences(String key, ByteBuffer buffer, boolean load) {
        int i = prefIndex(key);
        if (i < 0) return -1;
        buffer.clear();
        if (PREF_STATUS[i] == 3 || PREF_STATUS[i] == 4) {
            buffer.putInt(0, S.prefInt[i]);
        } else {
            Val v = S.prefVal[i];
            buffer.putDouble(0, v.v);
            buffer.putInt(8, v.a);
            if (load) {
                S.prefShown = v;
                S.entry = null;
                S.x = v;
                S.label = "";
            }
        }
        return PREF_STATUS[i];
    }

    public static int readPreferenceInt(ByteBuffer buffer) {
        return buffer.getInt(0);
    }

    public static void setPreference(ByteBuffer buffer, int value) {
        buffer.putInt(0, value);
    }

    /** Writes a preference: list and boolean ones from the buffer, the others from the display. */
    public static boolean writePreferences(String key, ByteBuffer buffer) {
        int i = prefIndex(key);
        if (i < 0) return false;
        int status = PREF_STATUS[i];
        if (status == 3 || status == 4) {
            int v = buffer.getInt(0);
            if (v < 0 || v > PREF_MAX[i]) return false;
            S.prefInt[i] = v;
            return true;
        }
        if (S.error) return false;
        Val x = shownValue(S);
        if (status == LENGTH_STATUS && (power(x.a) != 1 || x.v <= 0)) return false;
        if (status == 5 && (x.a != A_NONE || x.v < 0)) return false;
        if (status == 6) {
            if (x.a == A_NONE) x = new Val(x.v * DENS_KGM3[S.prefVal[i].a - A_DENS], S.prefVal[i].a);
            if (x.a < A_DENS || x.v <= 0) return false;
        }
        S.prefVal[i] = x;
        S.prefShown = x;
        return true;
    }

    // ------------------------------------------------------------------ contexts

    /** Preferences, memory, registers and inputs in one block, the tape in another. */
    static byte[][] toContexts(State s) {
        try {
            ByteArrayOutputStream b0 = new ByteArrayOutputStream();
            DataOutputStream o = new DataOutputStream(b0);
            o.writeInt(s.model);
            for (int i = 0; i < PREF_KEYS.length; i++) {
                o.writeInt(s.prefInt[i]);
                writeVal(o, s.prefVal[i]);
            }
            writeVal(o, s.memory);
            for (Val v : s.registers) writeVal(o, v);
            for (Val v : s.inputs) writeVal(o, v);
            o.writeInt(s.roofOrder[0]);
            o.writeInt(s.roofOrder[1]);
            writeVal(o, shownValue(s));
            ByteArrayOutputStream b1 = new ByteArrayOutputStream();
            DataOutputStream t = new DataOutputStream(b1);
            t.writeInt(s.tape.size());
            for (Step step : s.tape) {
                writeVal(t, step.val);
                t.writeShort(step.action);
                t.writeByte(step.symbol);
            }
            return new byte[][]{java.util.Arrays.copyOf(b0.toByteArray(), CONTEXT_SIZE),
                    java.util.Arrays.copyOf(b1.toByteArray(), TAPE_CONTEXT_SIZE)};
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static void fromContexts(State s, byte[][] c) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(c[0]));
        s.model = in.readInt();
        for (int i = 0; i < PREF_KEYS.length; i++) {
            s.prefInt[i] = in.readInt();
            Val v = readVal(in);
            if (PREF_STATUS[i] != 3 && PREF_STATUS[i] != 4 && v != null) s.prefVal[i] = v;
        }
        s.memory = readVal(in);
        for (int i = 0; i < s.registers.length; i++) s.registers[i] = readVal(in);
        for (int i = 0; i < s.inputs.length; i++) s.inputs[i] = readVal(in);
        s.roofOrder[0] = in.readInt();
        s.roofOrder[1] = in.readInt();
        Val x = readVal(in);
        s.x = x == null ? new Val(0, A_NONE) : x;
        s.entry = null;
        DataInputStream t = new DataInputStream(new ByteArrayInputStream(c[1]));
        int n = t.readInt();
        s.tape.clear();
        for (int i = 0; i < n; i++) {
            Val v = readVal(t);
            s.tape.add(new Step(v, t.readShort(), t.readByte()));
        }
    }

    private static void writeVal(DataOutputStream o, Val v) throws IOException {
        o.writeBoolean(v != null);
        o.writeDouble(v == null ? 0 : v.v);
        o.writeInt(v == null ? 0 : v.a);
    }

    private static Val readVal(DataInputStream in) throws IOException {
        boolean present = in.readBoolean();
        double v = in.readDouble();
        int a = in.readInt();
        return present ? new Val(v, a) : null;
    }

    /**
     * A calculator of the session stack (LaureneApplication.pushCalc/popCalc). The newest session
     * is the active one and works on the engine's state; pause keeps a copy of that state, activate
     * gives a fresh calculator (same preferences) and close brings back the state of the session
     * below. A session pushed and popped without activate leaves the engine as it was (a snapshot).
     */
    public static class CalcSession {
        private static CalcSession top;
        private final CalcSession below;
        private State saved;
        private byte[][] contexts;

        public CalcSession() {
            below = top;
            top = this;
        }

        private State state() {
            return this == top || saved == null ? S : saved;
        }

        public void initialize() {
            saved = null;
        }

        public void activate() {
            S = S.fresh();
        }

        public void pause() {
            saved = S.clone();
        }

        public void close() {
            if (top == this) top = below;
            if (below != null && below.saved != null) {
                S = below.saved.clone();
                below.saved = null;
            }
        }

        public void persist() {
            storeContexts();
        }

        /** Reads the preferences of the stored contexts, if any, into this session's state. */
        public void loadSettings() {
            if (contexts == null) return;
            State s = new State();
            try {
                fromContexts(s, contexts);
            } catch (IOException | RuntimeException e) {
                return;
            }
            State mine = state();
            mine.prefInt = s.prefInt;
            mine.prefVal = s.prefVal;
        }

        /** Gives the engine this session's preferences. */
        public void applySettings() {
            State mine = state();
            S.prefInt = mine.prefInt.clone();
            S.prefVal = mine.prefVal.clone();
        }

        public void updatePreference(String key, ByteBuffer buffer) {
            int i = prefIndex(key);
            if (i < 0) return;
            State mine = state();
            if (PREF_STATUS[i] == 3 || PREF_STATUS[i] == 4) mine.prefInt[i] = S.prefInt[i];
            else mine.prefVal[i] = S.prefVal[i];
        }

        public byte[][] getContexts() {
            if (contexts == null) storeContexts();
            return contexts;
        }

        public void setContexts(byte[][] contexts) {
            this.contexts = contexts;
        }

        public void storeContexts() {
            contexts = toContexts(state());
        }

        /** Applies the contexts set last to this session's calculator, for the given model. */
        public void setModel(int model) {
            State mine = state();
            if (contexts != null) {
                State s = mine.clone();
                try {
                    fromContexts(s, contexts);
                } catch (IOException | RuntimeException e) {
                    return;
                }
                if (mine == S) S = s; else saved = s;
                mine = s;
            }
            mine.model = model;
        }
    }
}
