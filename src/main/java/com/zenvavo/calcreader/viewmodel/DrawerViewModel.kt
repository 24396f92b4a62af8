/*
 * Backs the navigation drawer. The selected topic drives a visible tree of drawer items and a
 * scroll position within that tree. Tree clicks arrive through itemClickListener and menu clicks
 * through fragmentClickListener, and each becomes a one-shot navigation event. An event stays set
 * until the observer calls the matching complete method, which clears it to null.
 */
package com.zenvavo.calcreader.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.zenvavo.calcreader.data.domain.util.DrawerItem
import com.zenvavo.calcreader.service.ServiceLocator
import com.zenvavo.calcreader.ui.adapter.DrawerItemListAdapter
import com.zenvavo.calcreader.util.setValueIfChanged
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class DrawerViewModel(application: Application, libraryPath: String) : ViewModel() {

    private val repository = ServiceLocator.getLibraryManager(application, libraryPath).repository

    /**
     * Implemented by fragmentClickListener below, so menu views can report a press by its Int id.
     */
    interface FragmentClickListener {
        fun pressedFragment(id: Int)
    }

    // When a topic, book, or chapter is pressed, store which item is selected and move to the topic
    private val selectedTopic = MutableLiveData<Long>()
    private val selectedBook = MutableLiveData<Long?>()
    private val selectedChapter = MutableLiveData<Long?>()

    // Controls which menu items are shown or hidden according to stored values
    val showTape: LiveData<Boolean> = liveData {
        val source = FlagLiveDataSource(FlagKeys.TAPE_ON, repository)
        emitSource(source)
    }
    val showTourPages: LiveData<Boolean> = liveData {
        val source = FlagLiveDataSource(FlagKeys.TOUR_PAGES_ON, repository)
        emitSource(source)
    }
    val showUpgrades: LiveData<Boolean> = liveData {
        val source = FlagLiveDataSource(FlagKeys.UPGRADES_ON, repository)
        emitSource(source)
    }

    // When a topic is chosen, ensure the drawer is updated to show the correct tree,
    // and only pass visible drawer items
    val visibleDrawerListItems = Transformations.switchMap(liveData(Dispatchers.Unconfined) {
        emitSource( Transformations.map(selectedTopic) { topicId ->
            if (topicId == null) {
                emptyList()
            } else {
                repository.selectAllBooks()
            }
        })
    }) { data ->
        liveData {
            emit(DrawerItem.makeVisibleTree(data))
        }
    }

    // Scroll to the index of the tree selected
    val scrollToPosition = Transformations.switchMap(visibleDrawerListItems) { data ->
        liveData {
            // This runs again for every new visible list, which each topic change produces.
            // indexOfFirst yields -1 when no visible item carries the looked-up id.
            val id = repository.getTopicIndex(selectedTopic.value)
            // scroll to the selected topic
            emit(data.indexOfFirst { it.id == id })
        }
    }

    /**
     * Returns the launched Job; the update runs in viewModelScope on its main dispatcher.
     */
    fun setSelectedTopic(id: Long): Job = viewModelScope.launch {
        setValueIfChanged(selectedTopic, id)
    }

    private val _navigateToTopic = MutableLiveData<Long?>()
    val navigateToTopic: LiveData<Long?>
        get() = _navigateToTopic
    // Fragment navigation
    fun onNavigateToTopicComplete() {
        _navigateToTopic.value = null
    }

    // Handle clicks of the fragment menu items
    private val _navigateToFragment = MutableLiveData<Int?>()
    val navigateToFragment: LiveData<Int?>
        get() = _navigateToFragment
    // Fragment navigation
    fun onNavigateToFragmentComplete() {
        _navigateToFragment.value = null
    }
    val fragmentClickListener = object : FragmentClickListener {
        override fun pressedFragment(id: Int) {
            _navigateToFragment.value = id
        }
    }

    // Handle clicks of items within the TreeListView (book, chapter, or topic name)
    val itemClickListener = object : DrawerItemListAdapter.ClickListener {
        // A topic press updates the selection, which rebuilds the tree and the scroll position,
        // and also raises a navigation event.
        override fun pressedNode(node: DrawerItem.Node) {
            when (node.type) {
                DrawerItem.Type.Topic -> {
                    // The topic always updates
                    setValueIfChanged(selectedTopic, node.id)
                    // Allow fragments to navigate to the topic fragment if needed
                    _navigateToTopic.value = node.id
                }
                // Pressing a book toggles it: with book 5 selected, pressing 5 stores null, while
                // pressing 7 stores 7.
                DrawerItem.Type.Book -> {
                    // Set the current book selection
                    setValueIfChanged( selectedBook,
                        // Reset to null if the same book is pressed twice, else store the id
                        if (selectedBook.value == null || selectedBook.value != node.id) node.id else null
                    )
                }
                // Chapters toggle the same way: with chapter 3 selected, pressing 3 clears it and
                // pressing 8 selects 8.
                DrawerItem.Type.Chapter -> {
                    // Set the current chapter selection
                    setValueIfChanged( selectedChapter,
                        // Reset to null if the same chapter is pressed twice, else store the id
                        if (selectedChapter.value == null || selectedChapter.value != node.id) node.id else null
                    )
                }
            }
        }

    }

    /**
     * isAssignableFrom accepts DrawerViewModel or its supertypes; other classes throw
     * IllegalArgumentException.
     */
    class Factory(private val application: Application, private val libraryPath: String) :
        ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(DrawerViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return DrawerViewModel(application, libraryPath) as T
            }
            throw IllegalArgumentException()
        }
    }
}
