/*
 * Holds screen state for browsing a library's topics: the selected topic, drawer and search-view
 * close signals, tour and search-result navigation, and a short back history of pages. Widgets
 * receive listener objects from this class that write into private MutableLiveData fields, while
 * views observe the read-only LiveData and call onMenuClosed, onSearchViewClosed and the
 * on…Complete methods to reset one-shot signals after acting on them. The repository comes from
 * ServiceLocator for the given library path, and the nested Factory builds the model with that
 * path.
 */
package com.zenvavo.calcreader.viewmodel

import android.app.Application
import android.view.MenuItem
import android.view.View
import android.widget.FilterQueryProvider
import androidx.appcompat.widget.SearchView
import androidx.core.view.doOnNextLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import com.zenvavo.calcreader.Const
import com.zenvavo.calcreader.IntentKey
import com.zenvavo.calcreader.data.database.library.DatabaseTopicGlobalIndex
import com.zenvavo.calcreader.service.ServiceLocator
import com.zenvavo.calcreader.ui.adapter.SearchSuggestionListAdapter
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.Stack
import android.database.Cursor
import android.database.MergeCursor
import android.os.Bundle
import kotlinx.coroutines.runBlocking

class TopicListViewModel(application: Application, libraryPath: String) : ViewModel() {

    private val repository = ServiceLocator.getLibraryManager(application, libraryPath).repository

    /**
     * Relays the repository's LiveData; the pager callback indexes into its current value by page
     * position, so pager pages follow this list's order.
     */
    val topicGlobalIndices: LiveData<List<DatabaseTopicGlobalIndex>> = liveData { emit(repository.getAllTopicGlobalIndices()) }
    private val _selectedIndex = MutableLiveData<DatabaseTopicGlobalIndex>()
    val selectedIndex: LiveData<DatabaseTopicGlobalIndex> get() = _selectedIndex
    private val _drawerShouldClose = MutableLiveData<Boolean>()
    val drawerShouldClose: LiveData<Boolean> get() = _drawerShouldClose
    private val _searchViewShouldClose = MutableLiveData<Boolean>()
    val searchViewShouldClose: LiveData<Boolean> get() = _searchViewShouldClose
    /**
     * Starts true only when the repository reports the tour has not been shown;
     * onNavigateToTourComplete sets it false.
     */
    private val _navigateToTour = MutableLiveData(repository.hasShownTour().not())
    val navigateToTour: LiveData<Boolean> get() = _navigateToTour
    private val _navigateToSearchResults = MutableLiveData<String?>()
    val navigateToSearchResults: LiveData<String?> get() = _navigateToSearchResults
    /**
     * Up to five previously selected topics, most recent on top; hasPageHistory has no value until
     * the first push and then tracks whether this stack is non-empty.
     */
    private val pageHistory = Stack<DatabaseTopicGlobalIndex>()
    private val _hasPageHistory = MutableLiveData<Boolean>()
    val hasPageHistory: LiveData<Boolean> get() = _hasPageHistory
    private val _searchViewFocused = MutableLiveData<Boolean>()
    val searchViewFocused: LiveData<Boolean> get() = _searchViewFocused
    /**
     * Expansion is tracked so a collapse saves the query only if the view had been expanded;
     * savedQuery is restored on the next expand.
     */
    private var searchViewExpanded = false
    private var savedQuery = ""

    val onPageChangeCallback: ViewPager2.OnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Ignored while the topic list has no value; position indexes that list directly.
            topicGlobalIndices.value?.get(position)?.let { selectedTopicIndex ->
                _selectedIndex.value?.let { topic ->
                    if (topic != selectedTopicIndex) {
                        // Nothing is pushed on the first selection, since _selectedIndex has no
                        // value yet; later, a different topic pushes the old one, dropping the
                        // bottom entry first when five are stored, so a sixth change keeps the
                        // latest five.
                        if (pageHistory.size >= Const.TOPIC_PAGE_HISTORY_MAXIMUM) {
                            pageHistory.removeAt(0)
                        }
                        pageHistory.add(topic)
                        _hasPageHistory.value = true
                    }
                }
                _selectedIndex.value = selectedTopicIndex
                // Every page change also asks the search view to close.
                setSearchViewShouldClose()
            }
        }
    }

    val filterQueryProvider: FilterQueryProvider = SuggestionFilterQueryProvider(this)

    val onQueryTextListener: SearchView.OnQueryTextListener = object : androidx.appcompat.widget.SearchView.OnQueryTextListener {
        override fun onQueryTextChange(newText: String): Boolean {
            // Typing changes nothing here; returning true marks the event as handled.
            return true
        }

        override fun onQueryTextSubmit(query: String): Boolean {
            setSearchViewShouldClose()
            // The query becomes a one-shot navigation signal, cleared by
            // onNavigateToSearchResultsComplete; returning true stops SearchView's default submit
            // handling.
            _navigateToSearchResults.value = query
            return true
        }
    }

    val onQueryTextFocusChangeListener: View.OnFocusChangeListener = object : View.OnFocusChangeListener {
        override fun onFocusChange(view: View, hasFocus: Boolean) {
            _searchViewFocused.value = hasFocus
        }
    }

    val suggestionClickListener: SearchSuggestionListAdapter.ClickListener = object : SearchSuggestionListAdapter.ClickListener {
        override fun pressedKeyword(name: String) {
            _navigateToSearchResults.value = name
        }

        override fun pressedTopic(id: Long) {
            setSelectedTopic(id)
        }
    }

    val onActionExpandListener: MenuItem.OnActionExpandListener = object : MenuItem.OnActionExpandListener {
        override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
            if (searchViewExpanded) {
                // The cast assumes the item's action view is an AppCompat SearchView.
                savedQuery = (item.actionView as SearchView).query.toString()
            }
            searchViewExpanded = false
            return true
        }

        override fun onMenuItemActionExpand(item: MenuItem): Boolean {
            searchViewExpanded = true
            _drawerShouldClose.value = true
            (item.actionView as SearchView).apply {
                // When already laid out with no pending layout, the query is restored at once;
                // false means it is not submitted.
                if (isLaidOut && !isLayoutRequested) {
                    setQuery(savedQuery, false)
                } else {
                    // Restore the query once the search view has been laid out
                    doOnNextLayout { setQuery(savedQuery, false) }
                }
            }
            return true
        }
    }

    fun goBackInPageHistory() {
        // An empty history leaves the selection unchanged.
        if (pageHistory.empty()) {
            return
        }
        val previousPage = pageHistory.pop()
        _hasPageHistory.value = pageHistory.empty().not()
        // Because the selection is set here first, a later onPageSelected for this same topic
        // finds it equal and pushes nothing back onto the history.
        _selectedIndex.value = previousPage
    }

    fun onMenuClosed() {
        _drawerShouldClose.value = false
    }

    fun onNavigateToSearchResultsComplete() {
        _navigateToSearchResults.value = null
    }

    fun onNavigateToTourComplete() {
        _navigateToTour.value = false
    }

    fun onSearchViewClosed() {
        _searchViewShouldClose.value = false
    }

    fun setDrawerShouldClose() {
        _drawerShouldClose.value = true
    }

    fun setSearchViewShouldClose() {
        _searchViewShouldClose.value = true
    }

    /**
     * Returns the Job so callers can wait for or cancel the lookup; the value is set inside
     * viewModelScope, which runs on the main thread.
     */
    fun navigateToTopic(topicId: Long) = setSelectedTopic(topicId)

    // A destination of the library asked for by a topic's page (bundle "FRAGMENT": its id)
    private val _navigateToFragment = MutableLiveData<Int?>()
    val navigateToFragment: LiveData<Int?> get() = _navigateToFragment
    fun navigateToFragment(bundle: Bundle) {
        _navigateToFragment.value = bundle.getInt(IntentKey.FRAGMENT)
    }
    fun onNavigateToFragmentComplete() {
        _navigateToFragment.value = null
    }

    // The drawer opened or closed ("OPEN"): a search box left open is closed with it
    fun updateDrawerState(bundle: Bundle) {
        if (bundle.getBoolean(IntentKey.OPEN)) setSearchViewShouldClose()
    }

    // Suggestions for the search box: earlier hits (topics) first, then matching keywords
    fun searchSuggestions(query: String): Cursor = runBlocking {
        MergeCursor(arrayOf(
            repository.getAllSearchSuggestionsFromTopicsAsCursor(repository.searchSearchHits(query).map { it.topicId }),
            repository.searchKeywordsForSearchSuggestionsAsCursor(query)
        ))
    }

    fun setSelectedTopic(topicId: Long): Job {
        return viewModelScope.launch {
            _selectedIndex.value = repository.getTopicGlobalIndex(topicId)
        }
    }

    class Factory(private val application: Application, private val libraryPath: String) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Accepts TopicListViewModel or any of its supertypes; any other class throws
            // IllegalArgumentException with no message.
            if (modelClass.isAssignableFrom(TopicListViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return TopicListViewModel(application, libraryPath) as T
            }
            throw IllegalArgumentException()
        }
    }
}

// Runs the search box's suggestion query (on the filter's own thread)
class SuggestionFilterQueryProvider(private val viewModel: TopicListViewModel) : FilterQueryProvider {
    override fun runQuery(constraint: CharSequence?): Cursor = viewModel.searchSuggestions(constraint?.toString() ?: "")
}
