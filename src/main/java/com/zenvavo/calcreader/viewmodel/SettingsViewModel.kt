/*
 * Exposes one library's data to the settings screen, through a Factory that supplies the
 * application and library path.
 */
package com.zenvavo.calcreader.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenvavo.calcreader.data.domain.util.LibraryData
import com.zenvavo.calcreader.service.ServiceLocator

class SettingsViewModel(application: Application, libraryPath: String) : ViewModel() {

    private val repository = ServiceLocator.getLibraryManager(application, libraryPath).repository

    /**
     * Read once when the view model is built, so it holds whatever the repository returned at that
     * moment.
     */
    val libraryData: LibraryData = repository.libraryData

    class Factory(private val application: Application, private val libraryPath: String) : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(SettingsViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return SettingsViewModel(application, libraryPath) as T
            }
            // Any other class requested from this factory is rejected.
            throw IllegalArgumentException()
        }

    }

}
