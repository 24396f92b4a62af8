/*
 * Drawer panel of the reader that lists drawer entries from a DrawerViewModel scoped to this
 * fragment and built for the inherited libraryPath. Clicks go to the view model, which publishes
 * LiveData events. This fragment relays those events to calcReaderFragmentManager as fragment
 * navigation or topic selection, and it also feeds the visible list into the adapter and scrolls
 * the list to the requested position.
 */
package com.zenvavo.calcreader.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.zenvavo.calcreader.IntentKey
import com.zenvavo.calcreader.R
import com.zenvavo.calcreader.RequestKey
import com.zenvavo.calcreader.databinding.FragmentDrawerBinding
import com.zenvavo.calcreader.ui.adapter.DrawerItemListAdapter
import com.zenvavo.calcreader.ui.fragment.general.CalcReaderChildFragment
import com.zenvavo.calcreader.viewmodel.DrawerViewModel

class DrawerFragment: CalcReaderChildFragment() {
    lateinit var _viewModel: DrawerViewModel
    lateinit var _binding: FragmentDrawerBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val application = requireActivity().application
        val viewModelFactory = DrawerViewModel.Factory(application, libraryPath)
        // The view model is created in onCreateView rather than onAttach, so libraryPath only has
        // to be available by the time the view is built.
        _viewModel = ViewModelProvider(this, viewModelFactory).get(DrawerViewModel::class.java)

        _binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_drawer, container, false
        )

        _binding.apply {
            // The binding is tied to the view's lifecycle, not the fragment's, so bound LiveData
            // stops updating once the view is destroyed.
            lifecycleOwner = viewLifecycleOwner
            viewModel = _viewModel
            clickListener = _viewModel.fragmentClickListener

            val clickHandler = _viewModel.itemClickListener
            // Row clicks go straight to the view model's listener, and their results come back
            // through the observers below.
            val adapter = DrawerItemListAdapter(clickHandler)
            recyclerView.adapter = adapter

            _viewModel.apply {
                // Each new list replaces the adapter's contents, and the adapter works out the row
                // changes itself.
                visibleDrawerListItems.observe(viewLifecycleOwner, Observer {
                    adapter.submitList(it)
                })

                navigateToFragment.observe(viewLifecycleOwner, Observer {
                    // Null values are skipped, so only real targets are forwarded for navigation
                    // or topic selection.
                    if (it != null) {
                        calcReaderFragmentManager.navigate(it)
                        calcReaderFragmentManager.setFragmentResult("CLOSE_DRAWER", Bundle())
                        onNavigateToFragmentComplete()
                    }
                })

                navigateToTopic.observe(viewLifecycleOwner, Observer {
                    if (it != null) {
                        calcReaderFragmentManager.setSelectedTopic(it)
                        onNavigateToTopicComplete()
                    }
                })

                scrollToPosition.observe(viewLifecycleOwner, Observer {
                    _binding.recyclerView.scrollToPosition(it)
                })
            }
        }

        calcReaderFragmentManager.setFragmentResultListener(
            RequestKey.UPDATE_SELECTED_TOPIC_IN_DRAWER_FRAGMENT,
            viewLifecycleOwner
        ) { _, bundle ->
            _viewModel.setSelectedTopic(bundle.getLong(IntentKey.TOPIC))
        }

        return _binding.root
    }
}
