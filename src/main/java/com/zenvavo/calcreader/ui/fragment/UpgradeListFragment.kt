/*
 * The drawer's upgrade list destination: shows its layout, fragment_upgrade_list.
 */
package com.zenvavo.calcreader.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenvavo.calcreader.databinding.FragmentUpgradeListBinding
import com.zenvavo.calcreader.ui.fragment.general.CalcReaderChildFragment

class UpgradeListFragment : CalcReaderChildFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        FragmentUpgradeListBinding.inflate(inflater, container, false).root
}
