/*
 * Lists the saved tapes of a library and turns taps on a row into either a navigation event or a
 * delete. The tape list is loaded once from the repository. A row tap stores the tape id in
 * navigateToTape, which the screen observes. The screen must clear it with
 * onNavigateToTapeComplete so the same id does not trigger navigation again. Deletes run in the
 * view model's coroutine scope.
 */
package com.zenvavo.calcreader.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.zenvavo.calcreader.data.database.settings.DatabaseTape
import com.zenvavo.calcreader.service.ServiceLocator
import com.zenvavo.calcreader.ui.adapter.TapeListAdapter
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TapeListViewModel(application: Application, libraryPath: String) : ViewModel() {

    private val repository = ServiceLocator.getLibraryManager(application, libraryPath).repository

    /**
     * Loaded once from the repository when the list is first observed.
     */
    @Suppress("UNCHECKED_CAST")
    private val _tapes = liveData { emit(repository.getAllTapes()) } as MutableLiveData<List<DatabaseTape>>
    val tapes: LiveData<List<DatabaseTape>>
        get() = _tapes

    private val _navigateToTape = MutableLiveData<Long?>()
    val navigateToTape: LiveData<Long?>
        get() = _navigateToTape

    val itemClickListener = object : TapeListAdapter.ClickListener {

        override fun pressedTape(id: Long) {
            _navigateToTape.value = id
        }

    }

    val deleteListener = object : TapeListAdapter.DeleteListener {

        override fun pressedDelete(id: Long) {
            removeTape(id)
        }

    }

    /**
     * Returns the launched Job, and the delete is cancelled if the view model is cleared before it
     * finishes.
     */
    private fun removeTape(id: Long): Job = viewModelScope.launch {
        repository.removeTape(repository.getTape(id))
        _tapes.value = repository.getAllTapes()
    }

    fun onNavigateToTapeComplete() {
        _navigateToTape.value = null
    }

    class Factory(private val application: Application, private val libraryPath: String) : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(TapeListViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return TapeListViewModel(application, libraryPath) as T
            }
            throw IllegalArgumentException()
        }

    }

}
