/*
 * Exposes a library's favorite topics as LiveData for a list adapter and turns adapter events into
 * navigation or removal. A topic press sets navigateToTopic until the observer calls
 * onNavigateToTopicComplete. A delete press clears that topic's favorite flag in a coroutine on
 * viewModelScope.
 */
package com.zenvavo.calcreader.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.zenvavo.calcreader.data.database.settings.DatabaseFavoriteTopic
import com.zenvavo.calcreader.data.database.util.DatabaseTopicWithChapter
import com.zenvavo.calcreader.service.ServiceLocator
import com.zenvavo.calcreader.ui.adapter.TopicWithChapterListAdapter
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class FavoriteListViewModel(application: Application, libraryPath: String) : ViewModel() {

    private val repository = ServiceLocator.getLibraryManager(application, libraryPath).repository

    // Shows the favorite topics
    private val _favoriteTopics = MutableLiveData<List<DatabaseTopicWithChapter>>()
    val favoriteTopics: LiveData<List<DatabaseTopicWithChapter>>
        get() = _favoriteTopics

    // Controls which topic to display
    private val _navigateToTopic = MutableLiveData<Long?>()
    val navigateToTopic: LiveData<Long?>
        get() = _navigateToTopic
    // Fragment navigation
    fun onNavigateToTopicComplete() {
        _navigateToTopic.value = null
    }

    // Adapter contracts
    val itemClickListener = object : TopicWithChapterListAdapter.ClickListener {
        override fun pressedTopic(id: Long) {
            _navigateToTopic.value = id
        }
    }
    val deleteListener = object : TopicWithChapterListAdapter.DeleteListener {
        override fun pressedDelete(id: Long) {
            removeFavorite(id)
        }
    }

    /**
     * upsertResourceFlag is an argument, so it runs before mutateFlag, and its result is passed
     * along with the new value false. The key appends the id to FlagKeys.FAVORITE, so id 42 gives
     * that key followed by 42.
     */
    private fun loadFavorites(): Job = viewModelScope.launch {
        _favoriteTopics.value =
            repository.getTopicsWithChapters(repository.getAllFavoriteTopics().map { it.topicId })
    }

    init {
        loadFavorites()
    }

    private fun removeFavorite(id: Long): Job = viewModelScope.launch {
        repository.removeFavoriteTopic(DatabaseFavoriteTopic(id))
        loadFavorites()
    }

    /**
     * isAssignableFrom accepts FavoriteListViewModel or its supertypes; other classes throw
     * IllegalArgumentException.
     */
    class Factory(private val application: Application, private val libraryPath: String) :
        ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(FavoriteListViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return FavoriteListViewModel(application, libraryPath) as T
            }
            throw IllegalArgumentException()
        }
    }
}
