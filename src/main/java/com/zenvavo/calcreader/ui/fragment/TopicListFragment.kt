/*
 * Hosts the reader's topic pager and its toolbar search, and links TopicListViewModel with sibling
 * fragments. Page swipes reach the view model through its page-change callback. The view model's
 * selected index, topic list and flags come back through LiveData and move the pager, refill its
 * adapter or send fragment results such as CLOSE_DRAWER and NAVIGATE_TO_TOUR. Results that other
 * fragments post on calcReaderFragmentManager are routed into view model navigation calls. The
 * menu provider, adapter observer and back callback are attached in onResume and detached in
 * onPause, so they act only while the fragment is resumed.
 */
package com.zenvavo.calcreader.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.SearchView
import androidx.core.view.MenuProvider
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.zenvavo.calcreader.IntentKey
import com.zenvavo.calcreader.R
import com.zenvavo.calcreader.RequestKey
import com.zenvavo.calcreader.data.database.library.DatabaseTopicGlobalIndex
import com.zenvavo.calcreader.databinding.FragmentTopicListBinding
import com.zenvavo.calcreader.ui.adapter.SearchSuggestionListAdapter
import com.zenvavo.calcreader.ui.adapter.TopicListAdapter
import com.zenvavo.calcreader.ui.fragment.general.CalcReaderChildFragment
import com.zenvavo.calcreader.util.findAutoCompleteTextView
import com.zenvavo.calcreader.util.thirdparty.forceSingleScrollDirection
import com.zenvavo.calcreader.util.thirdparty.recyclerView
import com.zenvavo.calcreader.viewmodel.TopicListViewModel
import kotlin.math.abs

class TopicListFragment() : CalcReaderChildFragment(), MenuProvider {
    lateinit var viewModel: TopicListViewModel
    internal lateinit var binding: FragmentTopicListBinding
    /**
     * Created in onCreateView and registered on the pager adapter only between onResume and
     * onPause, so both uses depend on onCreateView having run first.
     */
    private lateinit var adapterDataObserver: RecyclerView.AdapterDataObserver

    // The pager reports its pages only once it shows the selected topic: a new view's first page
    // (0) would otherwise replace the selection
    private var pageChangesFollowed = false

    // Steps back through the page history on back press
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            viewModel.goBackInPageHistory()
        }
    }

    /**
     * Moves the pager to the index's position and tells the drawer which topic is selected. The
     * pager animates only for a one-page move: from page 3 to 4 the distance is 1 and it scrolls
     * smoothly, while from 0 to 5 it jumps directly.
     */
    private fun navigateToTopic(index: DatabaseTopicGlobalIndex) {
        val currentItem = binding.viewPager.currentItem
        if (currentItem != index.position) {
            // Only animate when moving to an adjacent page
            val distance = abs(currentItem - index.position)
            binding.viewPager.setCurrentItem(index.position, distance == 1)
        }

        if (!pageChangesFollowed) {
            binding.viewPager.registerOnPageChangeCallback(viewModel.onPageChangeCallback)
            pageChangesFollowed = true
        }

        // The drawer update is sent on every call, including when the pager was already on that
        // page.
        val bundle = Bundle()
        bundle.putLong(IntentKey.TOPIC, index.topicId)
        calcReaderFragmentManager.setFragmentResult(RequestKey.UPDATE_SELECTED_TOPIC_IN_DRAWER_FRAGMENT, bundle)
    }

    /**
     * Runs each time the provider is added in onResume, so every call rebinds the search view's
     * listeners and suggestion adapter to the view model.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.search, menu)

        val searchItem = menu.findItem(R.id.search)
        searchItem.setOnActionExpandListener(viewModel.onActionExpandListener)

        val searchView = searchItem.actionView as SearchView
        searchView.setOnQueryTextListener(viewModel.onQueryTextListener)
        searchView.setOnQueryTextFocusChangeListener(viewModel.onQueryTextFocusChangeListener)

        val autoComplete = searchView.findAutoCompleteTextView()
        // A threshold of 1 shows suggestions as soon as one character is typed.
        autoComplete.threshold = 1
        autoComplete.dropDownHeight = resources.getDimension(R.dimen.search_suggestions_height).toInt()

        SearchSuggestionListAdapter(context, viewModel.suggestionClickListener).also {
            it.filterQueryProvider = viewModel.filterQueryProvider
            searchView.suggestionsAdapter = it
        }

        // Removing this LiveData's observers for the view lifecycle before observing keeps
        // repeated menu creations from stacking observers that each hold an earlier Menu.
        viewModel.searchViewShouldClose.removeObservers(viewLifecycleOwner)
        viewModel.searchViewShouldClose.observe(viewLifecycleOwner) { shouldClose ->
            menu.findItem(R.id.search)?.takeIf { shouldClose == true }?.collapseActionView()
        }

        viewModel.searchViewFocused.removeObservers(viewLifecycleOwner)
        viewModel.searchViewFocused.observe(viewLifecycleOwner) { shouldFocus ->
            menu.findItem(R.id.search)?.apply {
                // A null value leaves focus unchanged, and only true or false act on it.
                if (shouldFocus == true) {
                    actionView?.requestFocus()
                } else if (shouldFocus == false) {
                    actionView?.clearFocus()
                }
            }
        }

        viewModel.navigateToSearchResults.removeObservers(viewLifecycleOwner)
        viewModel.navigateToSearchResults.observe(viewLifecycleOwner) { query ->
            if (query != null) {
                // The query submitted or the keyword picked

                calcReaderFragmentManager.setFragmentResult(
                    "NAVIGATE_TO_SEARCH_RESULTS",
                    Bundle().apply { putString("QUERY", query) }
                )

                viewModel.setDrawerShouldClose()
                viewModel.onNavigateToSearchResultsComplete()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The factory hands libraryPath to the view model. ViewModelProvider scopes the instance
        // to this fragment, so it outlives a recreated view.
        val viewModelFactory = TopicListViewModel.Factory(
            application = requireActivity().application,
            libraryPath = libraryPath
        )

        viewModel =
            ViewModelProvider(this, viewModelFactory).get(TopicListViewModel::class.java)

        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_topic_list, container, false
        )
        binding.lifecycleOwner = viewLifecycleOwner

        // Initial setup of ViewPager
        binding.viewPager.adapter = TopicListAdapter(this)
        pageChangesFollowed = false

        // Keep the pager's inner RecyclerView to a single scroll direction
        binding.viewPager.recyclerView.forceSingleScrollDirection()

        // Observation of selectedIndex begins only after the adapter reports a data change, so
        // navigateToTopic runs once the pager holds pages to move to.
        adapterDataObserver = object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                viewModel.selectedIndex.observe(viewLifecycleOwner) { index ->
                    navigateToTopic(index)
                }
            }
        }

        // Added without a lifecycle owner, so the callback stays registered. onPause and onResume
        // toggle isEnabled so that other back handlers run while this fragment is not resumed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        // Back goes through the page history while it has pages
        viewModel.hasPageHistory.observe(viewLifecycleOwner) { backPressedCallback.isEnabled = it == true }

        viewModel.topicGlobalIndices.observe(viewLifecycleOwner) { topicGlobalIndices ->
            (binding.viewPager.adapter as? TopicListAdapter)?.submitList(topicGlobalIndices)
        }

        viewModel.drawerShouldClose.observe(viewLifecycleOwner) { shouldClose ->
            if (shouldClose == true) {
                calcReaderFragmentManager.setFragmentResult("CLOSE_DRAWER", Bundle())
            }
        }

        viewModel.navigateToTour.observe(viewLifecycleOwner) { shouldNavigate ->
            if (shouldNavigate == true) {
                calcReaderFragmentManager.setFragmentResult("NAVIGATE_TO_TOUR", Bundle())
                viewModel.onNavigateToTourComplete()
            }
        }

        calcReaderFragmentManager.setFragmentResultListener(
            RequestKey.NAVIGATE_BACK, viewLifecycleOwner
        ) { _, _ ->
            viewModel.goBackInPageHistory()
        }

        // Navigation requests from other fragments also close the drawer after the view model
        // handles them.
        calcReaderFragmentManager.setFragmentResultListener(
            RequestKey.NAVIGATE_TO_FRAGMENT, viewLifecycleOwner
        ) { _, bundle ->
            viewModel.navigateToFragment(bundle)
            viewModel.setDrawerShouldClose()
        }

        calcReaderFragmentManager.setFragmentResultListener(
            RequestKey.NAVIGATE_TO_TOPIC, viewLifecycleOwner
        ) { _, bundle ->
            viewModel.navigateToTopic(bundle.getLong(IntentKey.TOPIC))
            viewModel.setDrawerShouldClose()
        }

        calcReaderFragmentManager.setFragmentResultListener(
            RequestKey.UPDATE_DRAWER_STATE_IN_TOPIC_LIST_FRAGMENT, viewLifecycleOwner
        ) { _, bundle ->
            viewModel.updateDrawerState(bundle)
        }

        return binding.root
    }

    /**
     * Returning false leaves item clicks unhandled here. The search item works through its action
     * view and the listeners set in onCreateMenu.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return false
    }

    /**
     * Reverses onResume: it removes the menu provider, asks the drawer and search view to close,
     * detaches the adapter observer and stops intercepting back presses.
     */
    override fun onPause() {
        super.onPause()
        requireActivity().removeMenuProvider(this)

        viewModel.setDrawerShouldClose()
        viewModel.setSearchViewShouldClose()

        binding.viewPager.adapter?.unregisterAdapterDataObserver(adapterDataObserver)

        backPressedCallback.isEnabled = false
    }

    /**
     * Every time the menu is prepared, the drawer and search view are asked to close.
     */
    override fun onPrepareMenu(menu: Menu) {
        super.onPrepareMenu(menu)

        viewModel.setDrawerShouldClose()
        viewModel.setSearchViewShouldClose()
    }

    override fun onResume() {
        super.onResume()
        requireActivity().addMenuProvider(this, this.viewLifecycleOwner)

        binding.viewPager.adapter?.registerAdapterDataObserver(adapterDataObserver)

        backPressedCallback.isEnabled = viewModel.hasPageHistory.value == true
    }
}
