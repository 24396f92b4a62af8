/*
 * Supplies the pages of a library's tour and marks the tour as shown for that library.
 */
package com.zenvavo.calcreader.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.liveData
import com.zenvavo.calcreader.data.database.library.DatabaseTourPage
import com.zenvavo.calcreader.service.ServiceLocator

class TourPageListViewModel(application: Application, libraryPath: String) : ViewModel() {

    private val repository = ServiceLocator.getLibraryManager(application, libraryPath).repository

    /**
     * Loaded once from the repository when the list is first observed.
     */
    val tourPages: LiveData<List<DatabaseTourPage>> = liveData { emit(repository.getAllTourPages()) }

    /**
     * The flag is set as soon as the view model is created, before any page is loaded or viewed,
     * so merely opening the tour screen counts as having shown it.
     */
    init {
        repository.setHasShownTour(true)
    }

    class Factory(private val application: Application, private val libraryPath: String) : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(TourPageListViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return TourPageListViewModel(application, libraryPath) as T
            }
            throw IllegalArgumentException()
        }

    }

}
