/*
 * Implements Repository as a thin layer over one DataSource. Nearly every call, covering
 * favorites, field states, tapes, books, chapters, topics, search and stored settings, is
 * forwarded unchanged to localDataSource and returns whatever that call returns. Two calls differ.
 * addSearchHit stamps the hit's updatedAt before forwarding it. getAllUnitTypesWithUnitsAsMap
 * keeps its first result in a private MemoryDataSource. The suspend methods mirror the data
 * source's suspend calls, while the cursor queries and settings accessors are plain calls that run
 * on the invoking thread.
 */
package com.zenvavo.calcreader.service.repository

import androidx.sqlite.db.SupportSQLiteQuery
import com.zenvavo.calcreader.MeasurementSystem
import com.zenvavo.calcreader.data.database.settings.DatabaseFavoriteTopic
import com.zenvavo.calcreader.data.database.settings.DatabaseLibraryFieldState
import com.zenvavo.calcreader.data.database.settings.DatabaseSearchHit
import com.zenvavo.calcreader.data.database.settings.DatabaseTape
import com.zenvavo.calcreader.data.database.settings.DatabaseTapeFieldState
import com.zenvavo.calcreader.data.domain.util.LibraryData
import java.util.Currency
import java.util.Date

/**
 * The only persistent source arrives through the constructor, so this delegation works over any
 * DataSource implementation.
 */
class DefaultRepository(
    private val localDataSource: DataSource
) : Repository {
    /**
     * This cache is created with the repository and is private to it. A second DefaultRepository
     * over the same source therefore loads the unit-type map again on its first call.
     */
    private val memoryDataSource = MemoryDataSource()

    /**
     * Expression bodies like this one take their return type from the data source call. Changing a
     * DataSource return type therefore changes this override too, and the result must still match
     * Repository.
     */
    override suspend fun addFavoriteTopic(favoriteTopic: DatabaseFavoriteTopic) =
        localDataSource.addFavoriteTopic(favoriteTopic)

    override suspend fun addLibraryFieldState(fieldState: DatabaseLibraryFieldState) =
        localDataSource.addLibraryFieldState(fieldState)

    /**
     * The caller's object is mutated: updatedAt is overwritten with the current time before the
     * insert, so a timestamp set by the caller is discarded. For example, a hit built with an
     * older Date is stored with the moment of this call. The Long result is passed through
     * unchanged.
     */
    override suspend fun addSearchHit(searchHit: DatabaseSearchHit): Long {
        searchHit.updatedAt = Date()
        return localDataSource.addSearchHit(searchHit)
    }

    override suspend fun addTape(tape: DatabaseTape) = localDataSource.addTape(tape)

    override suspend fun addTapeFieldStates(fieldStates: List<DatabaseTapeFieldState>) =
        localDataSource.addTapeFieldStates(fieldStates)

    override suspend fun countFieldsFromTopic(id: Long) =
        localDataSource.countFieldsFromTopic(id)

    override suspend fun countFieldsThatAreSavable() = localDataSource.countFieldsThatAreSavable()

    override suspend fun countTourPages() = localDataSource.countTourPages()

    override suspend fun countUpgrades() = localDataSource.countUpgrades()

    override suspend fun getAllBooks() = localDataSource.getAllBooks()

    override suspend fun getAllBooksAsDrawerData() = localDataSource.getAllBooksAsDrawerData()

    override suspend fun getAllChaptersFromBook(id: Long) =
        localDataSource.getAllChaptersFromBook(id)

    override suspend fun getAllFavoriteTopics() = localDataSource.getAllFavoriteTopics()

    override suspend fun getAllFieldsFromTopic(id: Long) =
        localDataSource.getAllFieldsFromTopic(id)

    override suspend fun getAllFieldsFromTopicAsMap(id: Long) =
        localDataSource.getAllFieldsFromTopicAsMap(id)

    override suspend fun getAllLibraryFieldStatesFromTopic(id: Long) =
        localDataSource.getAllLibraryFieldStatesFromTopic(id)

    override suspend fun getAllLibraryFieldStatesFromTopicAsMap(id: Long) =
        localDataSource.getAllLibraryFieldStatesFromTopicAsMap(id)

    /**
     * This is not a suspend function, unlike the list queries, so the cursor is obtained
     * synchronously on whatever thread calls it.
     */
    override fun getAllSearchSuggestionsFromTopicsAsCursor(list: List<Long>) =
        localDataSource.getAllSearchSuggestionsFromTopicsAsCursor(list)

    override suspend fun getAllTapeFieldStatesFromTape(id: Long) =
        localDataSource.getAllTapeFieldStatesFromTape(id)

    override suspend fun getAllTapeFieldStatesFromTapeAsMap(id: Long) =
        localDataSource.getAllTapeFieldStatesFromTapeAsMap(id)

    override suspend fun getAllTapes() = localDataSource.getAllTapes()

    override suspend fun getAllTapesWithFieldStates() = localDataSource.getAllTapesWithFieldStates()

    override suspend fun getAllTopicGlobalIndices() = localDataSource.getAllTopicGlobalIndices()

    override suspend fun getAllTopicsFromChapter(id: Long) =
        localDataSource.getAllTopicsFromChapter(id)

    override suspend fun getAllTourPages() = localDataSource.getAllTourPages()

    // Loaded once from the local source, then served from memory
    override suspend fun getAllUnitTypesWithUnitsAsMap() = memoryDataSource.allUnitTypesWithUnitsAsMap
        ?: localDataSource.getAllUnitTypesWithUnitsAsMap()
            .also { memoryDataSource.allUnitTypesWithUnitsAsMap = it }

    override suspend fun getAllUpgrades() = localDataSource.getAllUpgrades()

    override suspend fun getChapter(id: Long) = localDataSource.getChapter(id)

    override suspend fun getChapterFromTopic(id: Long) =
        localDataSource.getChapterFromTopic(id)

    /**
     * The settings getters and setters are synchronous. They bypass the memory cache and reach the
     * data source on every call.
     */
    override fun getCurrency() = localDataSource.getCurrency()

    override fun getLastVersionCode() = localDataSource.getLastVersionCode()

    override fun getLibraryData() = localDataSource.getLibraryData()

    override fun getMeasurementSystem() = localDataSource.getMeasurementSystem()

    override suspend fun getSearchHit(topicId: Long, keyword: String) =
        localDataSource.getSearchHit(topicId, keyword)

    override suspend fun getTape(id: Long) = localDataSource.getTape(id)

    override suspend fun getTapeWithFieldStatesFromTape(id: Long) =
        localDataSource.getTapeWithFieldStatesFromTape(id)

    override suspend fun getTopic(id: Long) = localDataSource.getTopic(id)

    override suspend fun getTopicGlobalIndex(id: Long) =
        localDataSource.getTopicGlobalIndex(id)

    override suspend fun getTopicGlobalIndexByPosition(position: Int) =
        localDataSource.getTopicGlobalIndexByPosition(position)

    override suspend fun getTopicWithChapter(id: Long) =
        localDataSource.getTopicWithChapter(id)

    override suspend fun getTopics(list: List<Long>) = localDataSource.getTopics(list)

    override suspend fun getTopicsWithChapters(list: List<Long>) =
        localDataSource.getTopicsWithChapters(list)

    override fun hasShownTour() = localDataSource.hasShownTour()

    override suspend fun isFavoriteTopic(id: Long) = localDataSource.isFavoriteTopic(id)

    override suspend fun isSavableTopic(id: Long) = localDataSource.isSavableTopic(id)

    /**
     * A caller-built SupportSQLiteQuery is handed straight to the data source without being
     * checked or rewritten here.
     */
    override fun queryLookupAsCursor(query: SupportSQLiteQuery) =
        localDataSource.queryLookupAsCursor(query)

    override suspend fun removeAllTapes() = localDataSource.removeAllTapes()

    override suspend fun removeFavoriteTopic(favoriteTopic: DatabaseFavoriteTopic) =
        localDataSource.removeFavoriteTopic(favoriteTopic)

    override suspend fun removeTape(tape: DatabaseTape) = localDataSource.removeTape(tape)

    override fun searchKeywordsForSearchSuggestionsAsCursor(query: String) =
        localDataSource.searchKeywordsForSearchSuggestionsAsCursor(query)

    /**
     * The explicit List return types fix these two overrides' signatures instead of inferring them
     * from the data source.
     */
    override suspend fun searchSearchHits(query: String): List<DatabaseSearchHit> =
        localDataSource.searchSearchHits(query)

    override suspend fun searchTopics(query: String): List<Long> =
        localDataSource.searchTopics(query)

    /**
     * Each setter returns whatever the matching data source setter returns, as inferred from the
     * expression body.
     */
    override fun setCurrency(currency: Currency) = localDataSource.setCurrency(currency)

    override fun setHasShownTour(hasShownTour: Boolean) =
        localDataSource.setHasShownTour(hasShownTour)

    override fun setLastVersionCode(versionCode: Int) =
        localDataSource.setLastVersionCode(versionCode)

    override fun setLibraryData(libraryData: LibraryData) =
        localDataSource.setLibraryData(libraryData)

    override fun setMeasurementSystem(measurementSystem: MeasurementSystem) =
        localDataSource.setMeasurementSystem(measurementSystem)
}
