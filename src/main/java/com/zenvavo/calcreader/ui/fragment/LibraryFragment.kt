/*
 * Wraps a nested navigation host in a drawer layout and sends Back presses and the action bar home
 * button either to toggling the drawer or to navigating up. The drawer's open state and lock mode
 * come from LibraryViewModel's drawerState. Other fragments can change that state by posting a
 * CHANGE_DRAWER_STATE fragment result. The destination listener, menu provider and back callback
 * are registered in onResume and removed in onPause, so only a resumed instance reacts to them,
 * and navController is always set before any of them can fire.
 */
package com.zenvavo.calcreader.ui.fragment

import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuProvider
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.ui.NavigationUI
import com.zenvavo.calcreader.R
import com.zenvavo.calcreader.RequestKey
import com.zenvavo.calcreader.databinding.FragmentLibraryBinding
import com.zenvavo.calcreader.ui.fragment.general.CalcReaderChildFragment
import com.zenvavo.calcreader.util.createActionBarOnDestinationChangedListener
import com.zenvavo.calcreader.util.findNavController
import com.zenvavo.calcreader.util.isAtTopLevel
import com.zenvavo.calcreader.util.toggle
import com.zenvavo.calcreader.viewmodel.LibraryViewModel

class LibraryFragment : CalcReaderChildFragment(), MenuProvider {
	private lateinit var binding: FragmentLibraryBinding
	
	private lateinit var viewModel: LibraryViewModel
	
	private lateinit var navController: NavController
	/**
	 * Created anew in each onResume from the current navController and the drawer, then removed in
	 * onPause; being lateinit, nothing may read it before the first resume.
	 */
	private lateinit var navigationListener: NavController.OnDestinationChangedListener
	
	/**
	 * Enabled from construction but registered only between onResume and onPause. When the drawer
	 * logic declines Back (top level, drawer closed), it disables itself and re-dispatches Back so
	 * the next callback or the activity default runs, then re-enables; without disabling first,
	 * the dispatcher would call this same callback again in an endless loop.
	 */
	private val onBackPressedCallback = object : OnBackPressedCallback(true) {
		override fun handleOnBackPressed() {
			if (!navigateBackOrToggleDrawer(false)) {
				isEnabled = false
				requireActivity().onBackPressedDispatcher.onBackPressed()
				isEnabled = true
			}
		}
	}
	
	// Toggle the drawer, if at the top level destination and either forced or the drawer is open.
	// Otherwise, navigate back up the navigation stack.
	// Returns true, if the drawer is toggled or navigated back.
	private fun navigateBackOrToggleDrawer(force: Boolean): Boolean {
		return if (navController.isAtTopLevel()) {
			if (force || binding.drawerLayout.isOpen) {
				binding.drawerLayout.toggle()
				true
			} else {
				false
			}
		} else {
			// Off the top level this pops one destination, and its result, whether the back stack
			// changed, becomes the handled flag.
			NavigationUI.navigateUp(navController, binding.drawerLayout)
		}
	}
	
	/**
	 * Adds no items; the provider exists only so the home item is routed through
	 * onMenuItemSelected.
	 */
	override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {}
	
	override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
		return when (menuItem.itemId) {
			// The home button passes force, so at the top level it opens a closed drawer, whereas
			// Back only closes an open one.
			android.R.id.home -> navigateBackOrToggleDrawer(true)
			else -> false
		}
	}
	
	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		viewModel = ViewModelProvider(this, LibraryViewModel.Factory())[LibraryViewModel::class.java]
		binding = DataBindingUtil.inflate<FragmentLibraryBinding>(inflater, R.layout.fragment_library, container, false).apply {
			// The ViewModel's listener sees opens and closes made by the user's swipes as well as
			// programmatic ones.
			drawerLayout.addDrawerListener(viewModel.drawerListener)
			lifecycleOwner = this@LibraryFragment
		}
		// A null open value leaves the drawer and its lock mode untouched; otherwise the lock mode
		// is applied first and then the drawer is opened or closed.
		viewModel.drawerState.observe(viewLifecycleOwner) { state ->
			state.open?.let {
				binding.drawerLayout.setDrawerLockMode(state.lockMode)
				if (it) {
					binding.drawerLayout.open()
				} else {
					binding.drawerLayout.close()
				}
			}
		}
		// The bundle must hold a LibraryDrawerState constant name: a missing key throws at the !!,
		// and a name matching no constant makes valueOf throw.
		calcReaderFragmentManager.setFragmentResultListener(RequestKey.CHANGE_DRAWER_STATE, this) { _, bundle ->
			viewModel.setDrawerState(LibraryDrawerState.valueOf(
				bundle.getString(CHANGE_DRAWER_STATE_REQUEST_STATE_KEY)!!))
		}
		// Requests of the library's pages
		calcReaderFragmentManager.setFragmentResultListener("CLOSE_DRAWER", this) { _, _ ->
			viewModel.setDrawerState(LibraryDrawerState.Closed)
		}
		calcReaderFragmentManager.setFragmentResultListener("NAVIGATE_TO_TOUR", this) { _, _ ->
			findNavController(R.id.navigation_host_fragment).navigate(R.id.tour_fragment)
		}
		calcReaderFragmentManager.setFragmentResultListener("NAVIGATE_TO_SEARCH_RESULTS", this) { _, bundle ->
			findNavController(R.id.navigation_host_fragment)
				.navigate(R.id.search_result_list_fragment, bundleOf("query" to bundle.getString("QUERY")))
		}
		return binding.root
	}
	
	override fun onResume() {
		super.onResume()
		val appCompatActivity = requireActivity() as AppCompatActivity
		// Assigned before the menu provider and back callback are added, because both reach
		// navigateBackOrToggleDrawer, which reads the lateinit navController and drawer binding.
		navController = findNavController(R.id.navigation_host_fragment)
		navigationListener = createActionBarOnDestinationChangedListener(appCompatActivity, navController, binding.drawerLayout)
		navController.addOnDestinationChangedListener(navigationListener)
		binding.drawerLayout.requestLayout()
		requireActivity().addMenuProvider(this, viewLifecycleOwner)
		requireActivity().onBackPressedDispatcher.addCallback(onBackPressedCallback)
	}
	
	override fun onPause() {
		super.onPause()
		navController.removeOnDestinationChangedListener(navigationListener)
		requireActivity().removeMenuProvider(this)
		onBackPressedCallback.remove()
	}
}
