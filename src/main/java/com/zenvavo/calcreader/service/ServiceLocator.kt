/*
 * Keeps one LibraryManager per library path for the process. Each is created on first request,
 * using the version code that configure must set beforehand.
 */
package com.zenvavo.calcreader.service

import android.app.Application

object ServiceLocator
{
    private var configuredVersionCode: Int? = null
    private val managers = LinkedHashMap<String, LibraryManager>()

    fun configure(currentVersionCode: Int)
    {
        configuredVersionCode = currentVersionCode
    }

    fun getLibraryManager(application: Application, path: String): LibraryManager
    {
        synchronized(this)
        {
            val versionCode = configuredVersionCode ?: throw Exception("ServiceLocator must be configured" )
            // The lock makes lookup and insertion atomic, so concurrent callers share one manager
            // per path.
            return managers[path] ?: LibraryManager(application, path, versionCode).also { managers[path] = it }
        }
    }
}
