/*
 * Walks up from a fragment through its parents to reach the enclosing CalcReaderFragment.
 */
package com.zenvavo.calcreader.ui.fragment.general

import androidx.fragment.app.Fragment

import com.zenvavo.calcreader.ui.fragment.CalcReaderFragment

fun Fragment.findCalcReaderFragment(): CalcReaderFragment {
    if (this is CalcReaderFragment)
        return this
    parentFragment?.let {
        return it.findCalcReaderFragment()
    }
    // Reached only when the top fragment, which has no parent, is not a CalcReaderFragment.
    throw Exception("CalcReaderFragment not found")
}
