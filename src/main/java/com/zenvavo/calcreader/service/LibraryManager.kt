/*
 * Builds the data layer for one library path: three Room databases and the parsed property list,
 * bundled into the DataSource behind a DefaultRepository. Everything is created in the
 * constructor, so the repository is ready once the object exists. All database file names are
 * derived from libraryPath.
 */
package com.zenvavo.calcreader.service

import android.app.Application
import android.content.Context

import androidx.room.Room

import com.zenvavo.calcreader.DebugConst
import com.zenvavo.calcreader.service.database.LibraryDatabase
import com.zenvavo.calcreader.service.database.LookupDatabase
import com.zenvavo.calcreader.service.database.SettingsDatabase
import com.zenvavo.calcreader.service.preferences.Settings
import com.zenvavo.calcreader.service.repository.DataSource
import com.zenvavo.calcreader.service.repository.DefaultRepository
import com.zenvavo.calcreader.service.repository.Repository
import com.zenvavo.calcreader.util.getLibraryFilePath
import com.zenvavo.calcreader.util.library.LibraryParser

import kotlinx.coroutines.runBlocking

class LibraryManager(application: Application, val libraryPath: String, private val currentVersionCode: Int)
{
    private val dataSource: DataSource

    /**
     * Assigned once in init, only after every part of the DataSource has been created.
     */
    val repository: Repository

    init {

        // Databases and the parsed library are set up synchronously before the repository exists
        dataSource = runBlocking {
            DataSource(
                createLibraryDatabase(application),
                createLookupDatabase(application),
                createSettingsDatabase(application),
                parseLibraryPropertyList(application),
                Settings(application, libraryPath)
            )
        }

        repository = DefaultRepository(dataSource)
    }

    /**
     * Rebuilds the library database from the property list when the app's version differs from
     * the one that built it (or a rewrite is forced), then gives the first topic in reading order.
     */
    suspend fun loadLibrary(context: Context): Long
    {
        if (repository.getLastVersionCode() != currentVersionCode || DebugConst.FORCE_DATABASE_REWRITE) {
            dataSource.library.clearAllTables()
            LibraryParser.buildLibraryDatabase(context, dataSource.library, dataSource.plist)
            repository.setLibraryData(LibraryParser.buildLibraryData(dataSource.plist))
            repository.setLastVersionCode(currentVersionCode)
        }
        return repository.getTopicGlobalIndexByPosition(0).topicId
    }

    private fun createLibraryDatabase(context: Context): LibraryDatabase
    {
        // For libraryPath "a", this gives "a-library.db". The suffixes keep one library's three
        // databases apart, and distinct paths keep different libraries apart.
        val name = libraryPath + "-library.db"
        // If the schema version changes and no migration is provided, the stored data is dropped
        // and recreated instead of failing.
        return Room.databaseBuilder(context.applicationContext, LibraryDatabase::class.java, name)
            .fallbackToDestructiveMigration().build()
    }

    // The lookup database is prepopulated from the library's bundled asset
    private fun createLookupDatabase(context: Context): LookupDatabase
    {
        val libraryFilePath = getLibraryFilePath(libraryPath, "library_v2.db")
        val name = libraryPath + "-lookup.db"
        // The asset is copied in only when the database file is first created. No destructive
        // fallback is set here, so a schema change without a migration fails rather than wiping
        // the database.
        return Room.databaseBuilder(context.applicationContext, LookupDatabase::class.java, name)
            .createFromAsset(libraryFilePath).build()
    }

    private fun createSettingsDatabase(context: Context): SettingsDatabase
    {
        val name = libraryPath + "-settings.db"
        return Room.databaseBuilder(context.applicationContext, SettingsDatabase::class.java, name)
            .fallbackToDestructiveMigration().build()
    }

    private suspend fun parseLibraryPropertyList(context: Context) =
        LibraryParser.parseLibraryPropertyList(context, getLibraryFilePath(libraryPath, "library.plist"))
}
