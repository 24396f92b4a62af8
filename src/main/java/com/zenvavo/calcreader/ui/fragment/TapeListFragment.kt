/*
 * Shows the saved tapes as a list that supports swipe-to-delete, backed by a TapeListViewModel
 * built through its Factory from the application and the library path. The layout is bound to the
 * view model, and item clicks and deletions go straight to the view model's listeners. The list is
 * refreshed from the tapes LiveData, and each navigateToTape emission navigates to the add-item
 * destination with the emitted value.
 */
package com.zenvavo.calcreader.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.zenvavo.calcreader.R
import com.zenvavo.calcreader.databinding.FragmentTapeListBinding
import com.zenvavo.calcreader.ui.adapter.TapeListAdapter
import com.zenvavo.calcreader.ui.fragment.general.CalcReaderChildFragment
import com.zenvavo.calcreader.viewmodel.TapeListViewModel

class TapeListFragment : CalcReaderChildFragment() {

    private lateinit var viewModel: TapeListViewModel

    private lateinit var binding: FragmentTapeListBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val application = requireNotNull(this.requireActivity().application)
        val libraryPath = getLibraryPath()
        val factory = TapeListViewModel.Factory(application, libraryPath)
        val viewModelProvider = ViewModelProvider(this, factory)
        viewModel = viewModelProvider[TapeListViewModel::class.java]
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_tape_list, container, false
        )
        // Tying bindings to the view lifecycle stops layout updates once the view is destroyed,
        // even if the fragment instance lives on.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        val adapter = TapeListAdapter(viewModel.itemClickListener, viewModel.deleteListener)
        // Enables swipe-to-delete on the list
        adapter.itemTouchHelper.attachToRecyclerView(binding.recyclerView)
        binding.recyclerView.adapter = adapter
        // The cast depends on the adapter having been set just above, so this observer must stay
        // after that assignment.
        viewModel.tapes.observe(viewLifecycleOwner) {
            (binding.recyclerView.adapter as TapeListAdapter).submitList(it)
        }
        // A pressed tape opens once: the request is cleared after navigating.
        viewModel.navigateToTape.observe(viewLifecycleOwner) {
            if (it != null) {
                findNavController().apply {
                    navigate(TapeListFragmentDirections.actionTapeListToAddItem(it))
                }
                viewModel.onNavigateToTapeComplete()
            }
        }
        return binding.root
    }
}
