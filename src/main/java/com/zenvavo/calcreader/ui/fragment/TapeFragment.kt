/*
 * Shows one tape, chosen by the id in the navigation arguments, through TapeViewModel built from
 * the application, the inherited libraryPath and that id. An options menu adds a load item that
 * calls loadTape on the ViewModel. The ViewModel asks for navigation through two event LiveData
 * streams, one leading to another tape and one to a topic, which the fragment turns into forward
 * navigation actions. The menu provider is attached only while the fragment is resumed.
 */
package com.zenvavo.calcreader.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.zenvavo.calcreader.R
import com.zenvavo.calcreader.databinding.FragmentTapeBinding
import com.zenvavo.calcreader.ui.fragment.general.CalcReaderChildFragment
import com.zenvavo.calcreader.viewmodel.TapeViewModel

class TapeFragment : CalcReaderChildFragment(), MenuProvider {
	private lateinit var binding: FragmentTapeBinding
	
	private lateinit var viewModel: TapeViewModel
	
	override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
		menuInflater.inflate(R.menu.load, menu)
	}
	
	override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
		return when (menuItem.itemId) {
			// R.id.load is the item inflated from R.menu.load in onCreateMenu; any other id
			// returns false so the activity or other providers can handle it.
			R.id.load -> {
				viewModel.loadTape()
				true
			}
			else -> false
		}
	}
	
	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		// Retrieve values from the arguments and create objects.
		val application = requireActivity().application
		val args = TapeFragmentArgs.fromBundle(requireArguments())
		val tapeId = args.id
		val libraryPath = libraryPath
		
		// Get the viewModel.
		val viewModelFactory = TapeViewModel.Factory(application, libraryPath, tapeId)
		viewModel = ViewModelProvider(this, viewModelFactory)[TapeViewModel::class.java]
		
		// Inflate the view.
		binding = DataBindingUtil.inflate<FragmentTapeBinding>(inflater, R.layout.fragment_tape, container, false).apply {
			lifecycleOwner = viewLifecycleOwner
			viewModel = this@TapeFragment.viewModel
		}
		// The binding shows the loaded tape; Load restores its values, then its topic opens.
		viewModel.navigateToTopic.observe(viewLifecycleOwner) { topic ->
			topic?.let {
				findNavController().navigate(TapeFragmentDirections.forwardToTopic(it))
				viewModel.onNavigateToTopicComplete()
			}
		}
		return binding.root
	}
	
	override fun onResume() {
		super.onResume()
		// Added here and removed in onPause so the load item appears only while this fragment is
		// resumed; the viewLifecycleOwner also drops it if the view is destroyed first.
		requireActivity().addMenuProvider(this, viewLifecycleOwner)
	}
	
	override fun onPause() {
		super.onPause()
		requireActivity().removeMenuProvider(this)
	}
}
