/*
 * The drawer's calculator destination: shows its layout, fragment_calculator.
 */
package com.zenvavo.calcreader.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenvavo.calcreader.databinding.FragmentCalculatorBinding
import com.zenvavo.calcreader.ui.fragment.general.CalcReaderChildFragment

class CalculatorFragment : CalcReaderChildFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        FragmentCalculatorBinding.inflate(inflater, container, false).root
}
