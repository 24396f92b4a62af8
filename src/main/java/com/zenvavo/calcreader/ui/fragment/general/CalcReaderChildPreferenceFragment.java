/*
 * Base of the preference screens shown inside the reader: they find the library's path through the
 * enclosing CalcReaderFragment.
 */
package com.zenvavo.calcreader.ui.fragment.general;

import androidx.preference.PreferenceFragmentCompat;

public abstract class CalcReaderChildPreferenceFragment extends PreferenceFragmentCompat {
    public String getLibraryPath() {
        return CalcReaderChildFragmentKt.findCalcReaderFragment(this).getLibraryPath();
    }
}
