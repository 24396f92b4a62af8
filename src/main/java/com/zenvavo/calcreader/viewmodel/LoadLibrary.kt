/*
 * Opens a library for the reader: see LibraryManager.loadLibrary.
 */
package com.zenvavo.calcreader.viewmodel

import android.app.Application
import com.zenvavo.calcreader.service.LibraryManager

suspend fun loadLibrary(application: Application, libraryManager: LibraryManager) =
    libraryManager.loadLibrary(application)
