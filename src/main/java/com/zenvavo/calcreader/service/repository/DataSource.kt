/*
 * The reader's local data for one library: its three databases, its parsed property list and its
 * settings, behind the calls DefaultRepository forwards.
 */
package com.zenvavo.calcreader.service.repository

import android.database.Cursor
import androidx.sqlite.db.SupportSQLiteQuery
import com.zenvavo.calcreader.MeasurementSystem
import com.zenvavo.calcreader.data.database.settings.DatabaseFavoriteTopic
import com.zenvavo.calcreader.data.database.settings.DatabaseLibraryFieldState
import com.zenvavo.calcreader.data.database.settings.DatabaseSearchHit
import com.zenvavo.calcreader.data.database.settings.DatabaseTape
import com.zenvavo.calcreader.data.database.settings.DatabaseTapeFieldState
import com.zenvavo.calcreader.data.database.util.DatabaseFieldState
import com.zenvavo.calcreader.data.domain.util.LibraryData
import com.zenvavo.calcreader.service.database.LibraryDatabase
import com.zenvavo.calcreader.service.database.LookupDatabase
import com.zenvavo.calcreader.service.database.SettingsDatabase
import com.zenvavo.calcreader.service.preferences.Settings
import com.zenvavo.calcreader.util.thirdparty.plistparser.PListDict
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Currency

class DataSource(
    val library: LibraryDatabase,
    private val lookup: LookupDatabase,
    private val settingsDatabase: SettingsDatabase,
    val plist: PListDict,
    private val settings: Settings
) {
    private val libraryDao get() = library.dao
    private val settingsDao get() = settingsDatabase.dao

    // The settings and lookup DAOs block: their calls run on the IO dispatcher
    private suspend fun <T> io(block: () -> T) = withContext(Dispatchers.IO) { block() }

    suspend fun addFavoriteTopic(favoriteTopic: DatabaseFavoriteTopic) = io { settingsDao.insertFavoriteTopic(favoriteTopic) }
    suspend fun addLibraryFieldState(fieldState: DatabaseLibraryFieldState) = io { settingsDao.insertLibraryFieldState(fieldState) }
    suspend fun addSearchHit(searchHit: DatabaseSearchHit) = io { settingsDao.insertSearchHit(searchHit) }
    suspend fun addTape(tape: DatabaseTape) = io { settingsDao.insertTape(tape) }
    suspend fun addTapeFieldStates(fieldStates: List<DatabaseTapeFieldState>) = io { settingsDao.insertTapeFieldStates(fieldStates) }
    suspend fun countFieldsFromTopic(id: Long) = libraryDao.countFieldsFromTopic(id)
    suspend fun countFieldsThatAreSavable() = libraryDao.countFieldsThatAreSavable()
    suspend fun countTourPages() = libraryDao.countTourPages()
    suspend fun countUpgrades() = libraryDao.countUpgrades()
    suspend fun getAllBooks() = libraryDao.selectAllBooks()
    suspend fun getAllBooksAsDrawerData() = libraryDao.selectAllBooksAsDrawerData()
    suspend fun getAllChaptersFromBook(id: Long) = libraryDao.selectAllChaptersFromBook(id)
    suspend fun getAllFavoriteTopics() = io { settingsDao.selectAllFavoriteTopics() }
    suspend fun getAllFieldsFromTopic(id: Long) = libraryDao.selectAllFieldsFromTopic(id)
    suspend fun getAllFieldsFromTopicAsMap(id: Long) = libraryDao.selectAllFieldsFromTopicAsMap(id)
    suspend fun getAllLibraryFieldStatesFromTopic(id: Long) = io { settingsDao.selectAllLibraryFieldStatesFromTopic(id) }
    suspend fun getAllLibraryFieldStatesFromTopicAsMap(id: Long): Map<String, DatabaseFieldState> =
        getAllLibraryFieldStatesFromTopic(id).associate { it.fieldState.fieldTag to it.fieldState }
    fun getAllSearchSuggestionsFromTopicsAsCursor(list: List<Long>) = libraryDao.selectAllSearchSuggestionsFromTopicsAsCursor(list)
    suspend fun getAllTapeFieldStatesFromTape(id: Long) = io { settingsDao.selectAllTapeFieldStatesFromTape(id) }
    suspend fun getAllTapeFieldStatesFromTapeAsMap(id: Long): Map<String, DatabaseFieldState> =
        getAllTapeFieldStatesFromTape(id).associate { it.fieldState.fieldTag to it.fieldState }
    suspend fun getAllTapes() = io { settingsDao.selectAllTapes() }
    suspend fun getAllTapesWithFieldStates() = io { settingsDao.selectAllTapesWithFieldStates() }
    suspend fun getAllTopicGlobalIndices() = libraryDao.selectAllTopicGlobalIndices()
    suspend fun getAllTopicsFromChapter(id: Long) = libraryDao.selectAllTopicsFromChapter(id)
    suspend fun getAllTourPages() = libraryDao.selectAllTourPages()
    suspend fun getAllUnitTypesWithUnitsAsMap() = libraryDao.selectAllUnitTypesWithUnitsAsMap()
    suspend fun getAllUpgrades() = libraryDao.selectAllUpgrades()
    suspend fun getChapter(id: Long) = libraryDao.selectChapter(id)
    suspend fun getChapterFromTopic(id: Long) = libraryDao.selectChapterFromTopic(id)
    fun getCurrency() = settings.currency
    fun getLastVersionCode() = settings.lastVersionCode
    fun getLibraryData() = settings.libraryData
    fun getMeasurementSystem() = settings.measurementSystem
    suspend fun getSearchHit(topicId: Long, keyword: String) = io { settingsDao.selectSearchHit(topicId, keyword) }
    suspend fun getTape(id: Long) = io { settingsDao.selectTape(id) }
    suspend fun getTapeWithFieldStatesFromTape(id: Long) = io { settingsDao.selectTapeWithFieldStates(id) }
    suspend fun getTopic(id: Long) = libraryDao.selectTopic(id)
    suspend fun getTopicGlobalIndex(id: Long) = libraryDao.selectTopicGlobalIndex(id)
    suspend fun getTopicGlobalIndexByPosition(position: Int) = libraryDao.selectTopicGlobalIndexByPosition(position)
    suspend fun getTopicWithChapter(id: Long) = libraryDao.selectTopicWithChapter(id)
    suspend fun getTopics(list: List<Long>) = libraryDao.selectTopics(list)
    suspend fun getTopicsWithChapters(list: List<Long>) = libraryDao.selectTopicsWithChapters(list)
    fun hasShownTour() = settings.hasShownTour()
    suspend fun isFavoriteTopic(id: Long) = io { settingsDao.isFavoriteTopic(id) }
    suspend fun isSavableTopic(id: Long) = libraryDao.isSavableTopic(id)
    fun queryLookupAsCursor(query: SupportSQLiteQuery): Cursor = lookup.dao.queryAsCursor(query)
    suspend fun removeAllTapes() = io { settingsDao.deleteAllTapes() }
    suspend fun removeFavoriteTopic(favoriteTopic: DatabaseFavoriteTopic) = io { settingsDao.deleteFavoriteTopic(favoriteTopic) }
    suspend fun removeTape(tape: DatabaseTape) = io { settingsDao.deleteTape(tape) }
    fun searchKeywordsForSearchSuggestionsAsCursor(query: String) = lookup.dao.searchKeywordsForSearchSuggestionsAsCursor(query)
    suspend fun searchSearchHits(query: String) = io { settingsDao.searchSearchHits(query) }
    suspend fun searchTopics(query: String) = io { lookup.dao.searchTopics(query) }
    fun setCurrency(currency: Currency) { settings.currency = currency }
    fun setHasShownTour(hasShownTour: Boolean) = settings.setHasShownTour(hasShownTour)
    fun setLastVersionCode(versionCode: Int) { settings.lastVersionCode = versionCode }
    fun setLibraryData(libraryData: LibraryData) { settings.libraryData = libraryData }
    fun setMeasurementSystem(measurementSystem: MeasurementSystem) { settings.measurementSystem = measurementSystem }
}
