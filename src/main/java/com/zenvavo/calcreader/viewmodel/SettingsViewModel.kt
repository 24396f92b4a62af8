/*
 * Exposes one library's data to the settings screen, through a Factory that supplies the
 * application and library path.
 */
package com.zenvavo.calcreader.viewmodel

import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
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
    val libraryData: LibraryData = repository.getLibraryData()

    private val application = application

    // The app's page in the store
    fun storePagePreferenceClicked() = start(
        Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + application.packageName)))

    // A message to support about this library
    fun contactSupportPreferenceClicked() = start(
        Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + libraryData.supportEmail)).putExtra(Intent.EXTRA_SUBJECT, libraryData.name))

    private fun start(intent: Intent) = try {
        application.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: ActivityNotFoundException) {
        // no app for it on this device
    }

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
