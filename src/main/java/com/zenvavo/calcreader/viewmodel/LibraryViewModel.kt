/*
 * Mirrors whether the navigation drawer is open. drawerListener, once attached to a DrawerLayout,
 * writes true on open and false on close through setValueIfChanged, and drawerState exposes that
 * value to observers.
 */
package com.zenvavo.calcreader.viewmodel

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenvavo.calcreader.ui.fragment.LibraryDrawerState
import com.zenvavo.calcreader.util.setValueIfChanged

class LibraryViewModel : ViewModel(){
    // Store the drawer's current state
    private val _drawerState = MutableLiveData<LibraryDrawerState>()
    val drawerState: LiveData<LibraryDrawerState>
        get() = _drawerState
    fun setDrawerState(state: LibraryDrawerState) = _drawerState.setValueIfChanged(state)

    val drawerListener = object : DrawerLayout.DrawerListener{
        // Drag states and slide offsets are ignored; only the fully opened and closed callbacks
        // change drawerState.
        override fun onDrawerStateChanged(newState: Int) {}

        override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}

        override fun onDrawerClosed(drawerView: View) {
            setDrawerState(LibraryDrawerState.Closed)
        }

        override fun onDrawerOpened(drawerView: View) {
            setDrawerState(LibraryDrawerState.Open)
        }
    }

    /**
     * Takes no arguments; classes that LibraryViewModel is not assignable to throw
     * IllegalArgumentException.
     */
    class Factory : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(LibraryViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return LibraryViewModel() as T
            }
            throw IllegalArgumentException()
        }
    }
}
