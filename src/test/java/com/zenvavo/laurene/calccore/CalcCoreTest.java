package com.zenvavo.laurene.calccore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenvavo.laurene.data.UnitModel;

import java.nio.ByteBuffer;

import org.junit.Before;
import org.junit.Test;

/** The engine's rules behind the main screen's jobs (MainScreenKeysTest), keys pressed as the screens press them. */
public class CalcCoreTest {
    static final int MINUS = 10, PLUS = 11, DOT = 12, TIMES = 13, EQ = 14, DIV = 15, CONV = 16, MPLUS = 17,
            MR = 18, PITCH = 20, RISE = 21, RUN = 22, DIAG = 23, HIP = 24, STAIRS = 26, CIRCLE = 27,
            RAKE = 28, JACK = 29, M = 30, WEIGHT = 33, STOR = 34, YDS = 35, FEET = 36, INCH = 37, FRAC = 38,
            BKSP = 39, CLEAR = 46;

    @Before
    public void reset() {
        CalcCore.Init(0);
        CalcCore.TotalReset();
    }

    static String keys(int... codes) {
        for (int c : codes) CalcCore.KeyPress(c, true);
        return CalcCore.getDisplayText();
    }

    @Test
    public void operatorsAndErrorState() {
        assertEquals("2.5", keys(1, 0, DIV, 4, EQ));
        assertEquals("9", keys(CLEAR, 7, MINUS, PLUS, 2, EQ));     // a second operator replaces the first
        assertEquals("14", keys(CLEAR, 2, TIMES, 3, PLUS, 4, TIMES, 2, EQ));
        keys(CLEAR, 5, DIV, 0, EQ);
        assertEquals("Error", keys(PLUS, 3));                      // keys other than clear are held back
        assertEquals("0", keys(CLEAR));
        assertFalse(CalcCore.isError());
        assertEquals("1.2", keys(1, DOT, 2, 5, BKSP));
        keys(CLEAR, 9, 9, 9, 9, 9, 9, TIMES, 9, 9, 9, 9, 9, 9, EQ);
        assertTrue(CalcCore.isError());                            // overflow
    }

    @Test
    public void unitArithmeticAndFactors() {
        assertEquals("5 ft 6 in 1/2", keys(5, FEET, 6, INCH, 1, FRAC, 2));
        assertEquals("6 ft²", keys(CLEAR, 2, FEET, TIMES, 3, FEET, EQ));
        assertEquals("12 ft³", keys(TIMES, 2, FEET, EQ));
        assertEquals("0.4444 yd³", keys(YDS));
        assertEquals("3 ft 0 in", keys(CLEAR, 1, 2, FEET, DIV, 4, EQ));
        assertEquals("4", keys(CLEAR, 1, 2, FEET, DIV, 3, FEET, EQ));
        assertEquals("3 m²", keys(CLEAR, 3, M, M));
        assertEquals("32.2917 ft²", keys(FEET));
        assertEquals("1.5 ft", keys(CLEAR, 1, 8, INCH, FEET, FEET)); // Feet again: decimal feet
        assertEquals("7 ft 0 in", keys(CLEAR, 5, FEET, PLUS, 2, EQ)); // a plain number takes the unit
        keys(CLEAR, 2, FEET, PLUS, 2, FEET, FEET, EQ);              // length + area
        assertTrue(CalcCore.isError());
        keys(CLEAR, 2, FEET, FEET, TIMES, 2, FEET, FEET, EQ);       // no fourth power
        assertTrue(CalcCore.isError());
    }

    @Test
    public void fractionsRoundToTheSetting() {
        assertEquals("5/16 in", keys(DOT, 3, INCH, EQ));
        ByteBuffer b = CalcCore.createBuffer();
        assertEquals(3, CalcCore.readPreferences("FractionResolution", b, false));
        CalcCore.setPreference(b, 2);
        assertTrue(CalcCore.writePreferences("FractionResolution", b));
        assertEquals("1/4 in", CalcCore.getDisplayText());
        assertEquals("1 ft 0 in", keys(CLEAR, 1, 1, DOT, 9, 9, INCH, FEET)); // carries into the foot
        assertEquals("-1-1/2 in", keys(CLEAR, 1, INCH, MINUS, 5, FRAC, 2, INCH, EQ));
    }

    @Test
    public void memoryAndStore() {
        keys(5, MPLUS, 2, CONV, MPLUS);
        assertEquals("3", keys(CLEAR, MR));
        keys(CONV, MR);
        assertEquals(0, CalcCore.getMemoryAnnunc());
        keys(4, FEET, STOR, 2);
        assertTrue(CalcCore.is1sMessage());
        CalcCore.updateDisplay();
        assertEquals("4 ft 0 in", CalcCore.getDisplayText());
        assertEquals(2, CalcCore.tapeSymbols(CalcCore.numEntriesTape() - 1));
        keys(CLEAR, 2, FEET, FEET, MPLUS, 3, FEET, MPLUS);        // a length into an area memory
        assertTrue(CalcCore.isError());
    }

    @Test
    public void pitchAngleAndSlope() {
        keys(1, 0, INCH, RISE, 1, 2, INCH, RUN, PITCH, PITCH);
        assertEquals("83.33 %", keys(PITCH));
        assertEquals("0.8333", keys(PITCH));
        assertEquals("12 ft 0 in", keys(CLEAR, 4, 5, PITCH, 1, 2, FEET, RUN, RISE)); // degrees in
        assertEquals("20 ft 9-7/16 in", keys(HIP));                // 12 ft * sqrt(3)
        assertEquals("35.26°", keys(HIP));
        keys(CLEAR, 2, FEET, RISE, 1, FEET, DIAG, RUN);            // rise longer than the diagonal
        assertTrue(CalcCore.isError());
        keys(CLEAR, 9, 0, PITCH);
        assertTrue(CalcCore.isError());
    }

    @Test
    public void jackAndRakeWall() {
        keys(6, INCH, PITCH, 4, FEET, RUN);
        assertEquals("16 in", keys(JACK));
        assertEquals("2 ft 11-3/4 in", keys(JACK));                // (48 - 16) in / cos(atan(6/12))
        assertEquals("1 ft 5-7/8 in", keys(JACK));
        assertEquals("16 in", keys(JACK));                         // no third jack: back to the spacing
        keys(CLEAR, 8, FEET, RAKE);
        assertEquals("8 ft 0 in", keys(RAKE));
        keys(RAKE, RAKE);
        assertEquals("8 ft 8 in", keys(RAKE));                     // first stud 16 in along, 8 in higher
        assertEquals("RW#", CalcCore.getDisplayLabel());
    }

    @Test
    public void stairsLimits() {
        keys(1, 0, 8, INCH, STAIRS, STAIRS, STAIRS);
        assertEquals("13", keys(STAIRS));
        assertEquals("10 in", keys(STAIRS));                       // tread width from the settings
        keys(CLEAR, 1, 0, 8, INCH, STAIRS, 9, 1, INCH, RUN, STAIRS, STAIRS, STAIRS);
        assertEquals("7 in", keys(STAIRS));                        // 91 in over 13 treads
        assertTrue(CalcCore.isWarning());                          // narrower than the riser
        assertEquals(1, CalcCore.tapeSymbols(CalcCore.numEntriesTape() - 1));
        assertEquals("14", keys(CLEAR, 1, 0, 8, DOT, 5, INCH, STAIRS, STAIRS)); // 14 risers of 7-3/4 in at most
        assertEquals("15", keys(CLEAR, 1, 0, 8, DOT, 6, INCH, STAIRS, STAIRS));
        keys(CLEAR, 8, FEET, RUN, 7, INCH, PITCH, CLEAR, CLEAR, 9, FEET, 1, INCH, STAIRS, STAIRS, STAIRS, STAIRS);
        assertEquals("10 in", keys(STAIRS));                       // On/C On/C forgot the roof's run
    }

    @Test
    public void arcAndWeightUnits() {
        keys(2, 4, INCH, CONV, CIRCLE, 6, INCH, CONV, CIRCLE);
        assertEquals("15 in", keys(CONV, CIRCLE));                 // radius from chord 24 and rise 6
        assertEquals("27-13/16 in", keys(CONV, CIRCLE));           // 15 in * 2 asin(12/15)
        assertEquals("2.025 tons", keys(CLEAR, 1, YDS, YDS, YDS, WEIGHT, WEIGHT));
        keys(CLEAR, 2, 4, 0, 0);
        CalcCore.setStackUnit(1);
        assertEquals("2400 kg/m³", CalcCore.getDisplayText());
        CalcCore.setStackUnit(4);
        assertEquals("149.8271 lb/ft³", CalcCore.getDisplayText());
        CalcCore.setStackUnit(1);
        assertEquals("2400 kg", keys(WEIGHT, 1, M, M, M, WEIGHT));
        assertEquals("2.4 MT", keys(WEIGHT));
    }

    @Test
    public void preferencesAndSessions() {
        ByteBuffer b = CalcCore.createBuffer();
        assertEquals(-1, CalcCore.readPreferences("Nope", b, false));
        assertEquals(12, CalcCore.readPreferences("OnCenter", b, true));
        assertEquals("16 in", CalcCore.getDisplayText());
        keys(2, 4);
        assertFalse(CalcCore.writePreferences("OnCenter", b));     // a plain number is no length
        keys(INCH, EQ);
        assertTrue(CalcCore.writePreferences("OnCenter", b));
        CalcCore.setPreference(b, 2);
        assertFalse(CalcCore.writePreferences("LegacyMode", b));

        CalcCore.CalcSession base = new CalcCore.CalcSession();
        base.initialize();
        keys(CLEAR, 7, MPLUS, 9);
        base.pause();
        CalcCore.CalcSession top = new CalcCore.CalcSession();
        top.activate();                                            // a fresh calculator
        assertEquals(0, CalcCore.getMemoryAnnunc());
        assertEquals(12, CalcCore.readPreferences("OnCenter", b, true));
        assertEquals("24 in", new UnitModel().numberWithUnitString(1));
        top.close();                                               // the one below comes back
        assertEquals("9", CalcCore.getDisplayText());
        byte[][] contexts = base.getContexts();
        CalcCore.TotalReset();
        CalcCore.CalcSession again = new CalcCore.CalcSession();
        again.setContexts(contexts);
        again.setModel(0);
        assertEquals("7", keys(MR));
        CalcCore.readPreferences("OnCenter", b, true);
        assertEquals("24 in", CalcCore.getDisplayText());

        again.pause();                                             // factory reset from the settings' session
        CalcCore.CalcSession settings = new CalcCore.CalcSession();
        settings.activate();
        CalcCore.TotalReset();
        settings.close();
        CalcCore.readPreferences("OnCenter", b, true);
        assertEquals("16 in", CalcCore.getDisplayText());
        assertEquals(0, CalcCore.getMemoryAnnunc());
    }
}
