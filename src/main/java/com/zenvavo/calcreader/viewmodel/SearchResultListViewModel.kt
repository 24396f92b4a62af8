/*
 * Shows the topics that match one search query and records which result the user opens. The result
 * list is loaded once from the library's repository. A tap on a topic first adds one to the stored
 * count for that topic and query, then publishes the topic id so the screen can navigate. The
 * Factory hands in the application, library path and query, which the view model needs when it is
 * built.
 */
package com.zenvavo.calcreader.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.zenvavo.calcreader.data.database.settings.DatabaseSearchHit
import com.zenvavo.calcreader.data.database.util.DatabaseTopicWithChapter
import com.zenvavo.calcreader.service.ServiceLocator
import com.zenvavo.calcreader.ui.adapter.TopicWithChapterListAdapter
import kotlinx.coroutines.launch

class SearchResultListViewModel(application: Application, libraryPath: String, val query: String) :
    ViewModel() {

    private val repository = ServiceLocator.getLibraryManager(application, libraryPath).repository

    /**
     * Runs the search once, when the list is first observed, and emits the whole result list.
     */
    val searchResults: LiveData<List<DatabaseTopicWithChapter>> = liveData {
        emit(repository.getTopicsWithChapters(repository.searchTopics(query)))
    }

    private val _selectedTopicId = MutableLiveData<Long>()
    val selectedTopicId: LiveData<Long>
        get() = _selectedTopicId

    val itemClickListener = object : TopicWithChapterListAdapter.ClickListener {

        override fun pressedTopic(id: Long) {
            // The hit is saved before the id is published, so the navigation event fires only
            // after the count is written.
            viewModelScope.launch {
                storeSearchHit(id)
                _selectedTopicId.value = id
            }
        }

    }

    // Counts how often a topic was opened from a search for this query
    private suspend fun storeSearchHit(topicId: Long) {
        val hit = repository.getSearchHit(topicId, query)
        // A query never opened for this topic starts at 0 and is stored as 1, and one already
        // opened 3 times is stored as 4.
        val hits = (hit?.hits ?: 0) + 1
        repository.addSearchHit(DatabaseSearchHit(topicId, query, hits))
    }

    class Factory(private val application: Application, private val libraryPath: String, private val query: String) : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(SearchResultListViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return SearchResultListViewModel(application, libraryPath, query) as T
            }
            throw IllegalArgumentException()
        }

    }

}
