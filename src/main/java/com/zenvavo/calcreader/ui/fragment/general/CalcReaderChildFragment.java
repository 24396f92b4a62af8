/*
 * Base of the fragments shown inside the reader: they find the library's path and the enclosing
 * CalcReaderFragment, which passes fragment results and navigation between them.
 */
package com.zenvavo.calcreader.ui.fragment.general;

import androidx.fragment.app.Fragment;

import com.zenvavo.calcreader.ui.fragment.CalcReaderFragment;

public class CalcReaderChildFragment extends Fragment {
    public String getLibraryPath() {
        return getCalcReaderFragmentManager().getLibraryPath();
    }

    public CalcReaderFragment getCalcReaderFragmentManager() {
        return CalcReaderChildFragmentKt.findCalcReaderFragment(this);
    }
}
