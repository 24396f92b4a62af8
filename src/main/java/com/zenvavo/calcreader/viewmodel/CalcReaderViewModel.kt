/*
 * Holds the reader screen's startup state. On creation it gets the library manager for the given
 * path and loads the library off the main thread, then publishes the returned starting topic
 * through navigateToTopic. Observers act on navigateToTopic or navigateToLibrary and then call the
 * matching complete method. That call resets the value, so a new observer, such as one after a
 * configuration change, does not act on the old event again.
 */
package com.zenvavo.calcreader.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.zenvavo.calcreader.service.ServiceLocator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CalcReaderViewModel(application: Application, val libraryPath: String) : ViewModel() {

    private val _navigateToLibrary = MutableLiveData<Boolean>()
    val navigateToLibrary: LiveData<Boolean>
        get() = _navigateToLibrary
    // Fragment navigation
    fun onNavigateToLibraryComplete() {
        _navigateToLibrary.value = false
    }

    // Controls which topic to display
    private val _navigateToTopic = MutableLiveData<Long?>()
    val navigateToTopic: LiveData<Long?>
        get() = _navigateToTopic
    // Fragment navigation
    fun onNavigateToTopicComplete() {
        _navigateToTopic.value = null
    }
    // A topic asked for while the library loads is opened once it has loaded
    private var loaded = false
    private var requestedTopic: Long? = null

    fun setSelectedTopic(id: Long) {
        if (loaded) _navigateToTopic.value = id else requestedTopic = id
    }

    /**
     * LiveData.value may only be set on the main thread, so the loaded topic id is handed back to
     * Dispatchers.Main before setSelectedTopic.
     */
    init {
        viewModelScope.launch(Dispatchers.IO) {
            val repository = ServiceLocator.getLibraryManager(application, libraryPath)
            val startingTopicId = loadLibrary(application, repository)
            withContext(Dispatchers.Main) {
                loaded = true
                setSelectedTopic(requestedTopic ?: startingTopicId)
            }
        }
    }

    /**
     * isAssignableFrom accepts CalcReaderViewModel or any of its supertypes; any other class
     * throws IllegalArgumentException.
     */
    class Factory(private val application: Application, private val libraryPath: String) :
        ViewModelProvider.Factory {

            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                if (modelClass.isAssignableFrom(CalcReaderViewModel::class.java)) {
                    @Suppress("UNCHECKED_CAST")
                    return CalcReaderViewModel(application, libraryPath) as T
                }
                throw IllegalArgumentException()
            }
        }
}
