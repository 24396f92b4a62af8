/*
 * The drawer's map destination; the library gives it no layout, so it shows an empty page.
 */
package com.zenvavo.calcreader.ui.fragment

import com.zenvavo.calcreader.ui.fragment.general.CalcReaderChildFragment

class MapFragment : CalcReaderChildFragment()
