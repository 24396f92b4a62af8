package com.zenvavo.laurene.data;

import com.zenvavo.laurene.calccore.CalcCore;

/**
 * The text of a value the engine has loaded, with its unit, taken when the model is built: the
 * display copy or a tape step (CalcCore.DisplayCopy, readTape, readExpandedTape) or a preference
 * read with load set.
 */
public class UnitModel {
    private final String html;
    private final String plain;

    /** A loaded preference value (CalcCore.readPreferences with load). */
    public UnitModel() {
        this(false);
    }

    /** true: the display copy or the tape step loaded last. */
    public UnitModel(boolean copy) {
        html = CalcCore.formatLoaded(copy, true);
        plain = CalcCore.formatLoaded(copy, false);
    }

    /** 0: HTML (powers as {@code <sup>}), 1: plain text (powers as ² and ³). */
    public String numberWithUnitString(int format) {
        return format == 0 ? html : plain;
    }
}
