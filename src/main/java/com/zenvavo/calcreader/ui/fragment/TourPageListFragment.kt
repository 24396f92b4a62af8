/*
 * Shows the library's tour as swipeable pages. A view model built for libraryPath supplies the
 * page list through LiveData, and each value is handed to a TourPageListAdapter on the pager,
 * which also has a page indicator attached.
 */
package com.zenvavo.calcreader.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.zenvavo.calcreader.R
import com.zenvavo.calcreader.databinding.FragmentTourPageListBinding
import com.zenvavo.calcreader.ui.adapter.TourPageListAdapter
import com.zenvavo.calcreader.ui.fragment.general.CalcReaderChildFragment
import com.zenvavo.calcreader.viewmodel.TourPageListViewModel

class TourPageListFragment : CalcReaderChildFragment() {
    lateinit var viewModel: TourPageListViewModel
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val viewModelFactory = TourPageListViewModel.Factory(
            application = requireActivity().application,
            libraryPath = libraryPath
        )

        // Scoped to this fragment, so the view model outlives a recreated view.
        viewModel =
            ViewModelProvider(this, viewModelFactory).get(TourPageListViewModel::class.java)

        val binding = DataBindingUtil.inflate<FragmentTourPageListBinding>(
            inflater,
            R.layout.fragment_tour_page_list, container, false
        )

        binding.lifecycleOwner = viewLifecycleOwner
        val adapter = TourPageListAdapter(libraryPath)
        binding.viewPager.adapter = adapter
        binding.pageIndicator.setViewPager2(binding.viewPager)

        // Each new tourPages value replaces the adapter's list. The observer is tied to the view
        // lifecycle, so it stops when the view is destroyed.
        viewModel.tourPages.observe(viewLifecycleOwner) { tourPages ->
            adapter.submitList(tourPages)
        }
        return binding.root
    }
}
