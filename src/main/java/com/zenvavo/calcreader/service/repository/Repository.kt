/*
 * Everything the reader's view models and field engine ask of one library's data.
 */
package com.zenvavo.calcreader.service.repository

import android.database.Cursor
import androidx.sqlite.db.SupportSQLiteQuery
import com.zenvavo.calcreader.MeasurementSystem
import com.zenvavo.calcreader.data.database.library.DatabaseBook
import com.zenvavo.calcreader.data.database.library.DatabaseChapter
import com.zenvavo.calcreader.data.database.library.DatabaseField
import com.zenvavo.calcreader.data.database.library.DatabaseTopic
import com.zenvavo.calcreader.data.database.library.DatabaseTopicGlobalIndex
import com.zenvavo.calcreader.data.database.library.DatabaseTourPage
import com.zenvavo.calcreader.data.database.library.DatabaseUpgrade
import com.zenvavo.calcreader.data.database.settings.DatabaseFavoriteTopic
import com.zenvavo.calcreader.data.database.settings.DatabaseLibraryFieldState
import com.zenvavo.calcreader.data.database.settings.DatabaseSearchHit
import com.zenvavo.calcreader.data.database.settings.DatabaseTape
import com.zenvavo.calcreader.data.database.settings.DatabaseTapeFieldState
import com.zenvavo.calcreader.data.database.util.DatabaseBookAsDrawerData
import com.zenvavo.calcreader.data.database.util.DatabaseFieldState
import com.zenvavo.calcreader.data.database.util.DatabaseTapeWithFieldStates
import com.zenvavo.calcreader.data.database.util.DatabaseTopicWithChapter
import com.zenvavo.calcreader.data.database.util.DatabaseUnitTypeWithUnits
import com.zenvavo.calcreader.data.domain.util.LibraryData
import java.util.Currency

interface Repository {
    suspend fun addFavoriteTopic(favoriteTopic: DatabaseFavoriteTopic): Long
    suspend fun addLibraryFieldState(fieldState: DatabaseLibraryFieldState): Long
    suspend fun addSearchHit(searchHit: DatabaseSearchHit): Long
    suspend fun addTape(tape: DatabaseTape): Long
    suspend fun addTapeFieldStates(fieldStates: List<DatabaseTapeFieldState>)
    suspend fun countFieldsFromTopic(id: Long): Int
    suspend fun countFieldsThatAreSavable(): Int
    suspend fun countTourPages(): Int
    suspend fun countUpgrades(): Int
    suspend fun getAllBooks(): List<DatabaseBook>
    suspend fun getAllBooksAsDrawerData(): List<DatabaseBookAsDrawerData>
    suspend fun getAllChaptersFromBook(id: Long): List<DatabaseChapter>
    suspend fun getAllFavoriteTopics(): List<DatabaseFavoriteTopic>
    suspend fun getAllFieldsFromTopic(id: Long): List<DatabaseField>
    suspend fun getAllFieldsFromTopicAsMap(id: Long): Map<String, DatabaseField>
    suspend fun getAllLibraryFieldStatesFromTopic(id: Long): List<DatabaseLibraryFieldState>
    suspend fun getAllLibraryFieldStatesFromTopicAsMap(id: Long): Map<String, DatabaseFieldState>
    fun getAllSearchSuggestionsFromTopicsAsCursor(list: List<Long>): Cursor
    suspend fun getAllTapeFieldStatesFromTape(id: Long): List<DatabaseTapeFieldState>
    suspend fun getAllTapeFieldStatesFromTapeAsMap(id: Long): Map<String, DatabaseFieldState>
    suspend fun getAllTapes(): List<DatabaseTape>
    suspend fun getAllTapesWithFieldStates(): List<DatabaseTapeWithFieldStates>
    suspend fun getAllTopicGlobalIndices(): List<DatabaseTopicGlobalIndex>
    suspend fun getAllTopicsFromChapter(id: Long): List<DatabaseTopic>
    suspend fun getAllTourPages(): List<DatabaseTourPage>
    suspend fun getAllUnitTypesWithUnitsAsMap(): Map<Long, DatabaseUnitTypeWithUnits>
    suspend fun getAllUpgrades(): List<DatabaseUpgrade>
    suspend fun getChapter(id: Long): DatabaseChapter
    suspend fun getChapterFromTopic(id: Long): DatabaseChapter
    fun getCurrency(): Currency
    fun getLastVersionCode(): Int
    fun getLibraryData(): LibraryData
    fun getMeasurementSystem(): MeasurementSystem
    suspend fun getSearchHit(topicId: Long, keyword: String): DatabaseSearchHit?
    suspend fun getTape(id: Long): DatabaseTape
    suspend fun getTapeWithFieldStatesFromTape(id: Long): DatabaseTapeWithFieldStates
    suspend fun getTopic(id: Long): DatabaseTopic
    suspend fun getTopicGlobalIndex(id: Long): DatabaseTopicGlobalIndex
    suspend fun getTopicGlobalIndexByPosition(position: Int): DatabaseTopicGlobalIndex
    suspend fun getTopicWithChapter(id: Long): DatabaseTopicWithChapter
    suspend fun getTopics(list: List<Long>): List<DatabaseTopic>
    suspend fun getTopicsWithChapters(list: List<Long>): List<DatabaseTopicWithChapter>
    fun hasShownTour(): Boolean
    suspend fun isFavoriteTopic(id: Long): Boolean
    suspend fun isSavableTopic(id: Long): Boolean
    fun queryLookupAsCursor(query: SupportSQLiteQuery): Cursor
    suspend fun removeAllTapes()
    suspend fun removeFavoriteTopic(favoriteTopic: DatabaseFavoriteTopic)
    suspend fun removeTape(tape: DatabaseTape)
    fun searchKeywordsForSearchSuggestionsAsCursor(query: String): Cursor
    suspend fun searchSearchHits(query: String): List<DatabaseSearchHit>
    suspend fun searchTopics(query: String): List<Long>
    fun setCurrency(currency: Currency)
    fun setHasShownTour(hasShownTour: Boolean)
    fun setLastVersionCode(versionCode: Int)
    fun setLibraryData(libraryData: LibraryData)
    fun setMeasurementSystem(measurementSystem: MeasurementSystem)
}
