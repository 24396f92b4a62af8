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
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.zenvavo.calcreader.data.domain.util.DrawerItem
import com.zenvavo.calcreader.service.ServiceLocator
import com.zenvavo.calcreader.ui.adapter.DrawerItemListAdapter
import com.zenvavo.calcreader.util.setValueIfChanged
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
    val showTape: LiveData<Boolean> = liveData { emit(repository.countFieldsThatAreSavable() > 0) }
    val showTourPages: LiveData<Boolean> = liveData { emit(repository.countTourPages() > 0) }
    val showUpgrades: LiveData<Boolean> = liveData { emit(repository.countUpgrades() > 0) }

    private val books = liveData { emit(repository.getAllBooksAsDrawerData()) }

    // The rows of every book, of the open book's chapters and of the open chapter's topics
    val visibleDrawerListItems: LiveData<List<DrawerItem>> = MediatorLiveData<List<DrawerItem>>().apply {
        val update: (Any?) -> Unit = {
            books.value?.let {
                value = DrawerItem.makeVisibleTree(it, selectedBook.value, selectedChapter.value, selectedTopic.value)
            }
        }
        addSource(books) { update(it) }
        addSource(selectedBook) { update(it) }
        addSource(selectedChapter) { update(it) }
        addSource(selectedTopic) { update(it) }
    }

    val scrollToPosition: LiveData<Int> = visibleDrawerListItems.map { data ->
        data.indexOfFirst { it.type == DrawerItem.Type.Topic && it.id == selectedTopic.value }
    }

    // Opens the topic's book and chapter
    fun setSelectedTopic(id: Long): Job = viewModelScope.launch {
        val chapter = repository.getChapterFromTopic(id)
        selectedBook.setValueIfChanged(chapter.bookId)
        selectedChapter.setValueIfChanged(chapter.id)
        selectedTopic.setValueIfChanged(id)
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
                    selectedTopic.setValueIfChanged(node.id)
                    // Allow fragments to navigate to the topic fragment if needed
                    _navigateToTopic.value = node.id
                }
                // Pressing a book toggles it: with book 5 selected, pressing 5 stores null, while
                // pressing 7 stores 7.
                DrawerItem.Type.Book -> {
                    // Set the current book selection
                    selectedBook.setValueIfChanged(
                        // Reset to null if the same book is pressed twice, else store the id
                        if (selectedBook.value == null || selectedBook.value != node.id) node.id else null
                    )
                }
                // Chapters toggle the same way: with chapter 3 selected, pressing 3 clears it and
                // pressing 8 selects 8.
                DrawerItem.Type.Chapter -> {
                    // Set the current chapter selection
                    selectedChapter.setValueIfChanged(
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
