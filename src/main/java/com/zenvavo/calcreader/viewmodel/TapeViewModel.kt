/*
 * Loads one tape with its stored field states and, on request, copies those states into the
 * library's field states so the tape's inputs become current. The tape is fetched once, on first
 * observation, and exposed through navigateToTape. loadTape reads that value, so it does nothing
 * until the tape has loaded.
 */
package com.zenvavo.calcreader.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.zenvavo.calcreader.data.database.settings.DatabaseLibraryFieldState
import com.zenvavo.calcreader.data.database.settings.DatabaseTape
import com.zenvavo.calcreader.service.ServiceLocator
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TapeViewModel(application: Application, libraryPath: String, tapeId: Long) : ViewModel() {

    private val repository = ServiceLocator.getLibraryManager(application, libraryPath).repository

    private val tape = liveData { emit(repository.getTapeWithFieldStatesFromTape(tapeId)) }

    @Suppress("UNCHECKED_CAST")
    private val _navigateToTape = tape.map { it?.tape } as MutableLiveData<DatabaseTape?>
    val navigateToTape: LiveData<DatabaseTape?>
        get() = _navigateToTape

    private val _navigateToTopic = MutableLiveData<Long?>()
    val navigateToTopic: LiveData<Long?>
        get() = _navigateToTopic

    // Copies the field states stored with the tape into the library's field states
    private suspend fun updateLibraryFieldStates(tapeId: Long) {
        // Each stored state is wrapped as a library field state and added one at a time, in the
        // order the repository returns them.
        repository.getAllTapeFieldStatesFromTape(tapeId).forEach {
            repository.addLibraryFieldState(DatabaseLibraryFieldState(it.fieldState))
        }
    }

    fun loadTape(): Job = viewModelScope.launch {
        _navigateToTape.value?.let {
            updateLibraryFieldStates(it.id)
            _navigateToTopic.value = it.topicId
        }
    }

    /**
     * Clearing the value also turns any later loadTape call into a no-op.
     */
    fun onNavigateToTapeComplete() {
        _navigateToTape.value = null
    }

    fun onNavigateToTopicComplete() {
        _navigateToTopic.value = null
    }

    class Factory(private val application: Application, private val libraryPath: String, private val id: Long) : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(TapeViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return TapeViewModel(application, libraryPath, id) as T
            }
            throw IllegalArgumentException()
        }

    }

}
