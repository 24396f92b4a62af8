/*
 * Provides the Room access layer for library content, in which books hold chapters, chapters hold
 * topics and topics hold fields, alongside units grouped by unit type, tour pages, upgrades and a
 * global topic index. Room generates the annotated queries, and list queries sort by each table's
 * position column so that reading order is preserved. Every insert replaces an existing row with
 * the same key. The default methods near the end build drawer and unit-lookup structures by
 * calling the generated queries in nested loops, each wrapped in a transaction.
 */
package com.zenvavo.calcreader.service.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.MapInfo
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import com.zenvavo.calcreader.EntryType
import com.zenvavo.calcreader.FieldType
import com.zenvavo.calcreader.data.database.library.DatabaseBook
import com.zenvavo.calcreader.data.database.library.DatabaseChapter
import com.zenvavo.calcreader.data.database.library.DatabaseField
import com.zenvavo.calcreader.data.database.library.DatabaseTopic
import com.zenvavo.calcreader.data.database.library.DatabaseTopicGlobalIndex
import com.zenvavo.calcreader.data.database.library.DatabaseTourPage
import com.zenvavo.calcreader.data.database.library.DatabaseUnit
import com.zenvavo.calcreader.data.database.library.DatabaseUnitType
import com.zenvavo.calcreader.data.database.library.DatabaseUpgrade
import com.zenvavo.calcreader.data.database.util.DatabaseBookAsDrawerData
import com.zenvavo.calcreader.data.database.util.DatabaseChapterAsDrawerData
import com.zenvavo.calcreader.data.database.util.DatabaseTopicAsDrawerData
import com.zenvavo.calcreader.data.database.util.DatabaseTopicWithChapter
import com.zenvavo.calcreader.data.database.util.DatabaseUnitTypeWithUnits

import android.database.Cursor

import java.util.ArrayList

/**
 * Most members are abstract and implemented by Room. The default methods can call those members
 * directly because they are declared on the same interface.
 */
@Dao
interface LibraryDAO {

    /* INSERT */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertBook(book: DatabaseBook) : Long

    /**
     * With REPLACE, a row with a clashing key is deleted and the new one inserted, so the returned
     * row id is that of the new row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertChapter(chapter: DatabaseChapter) : Long


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertField(field: DatabaseField) : Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTopic(topic: DatabaseTopic) : Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTopicGlobalIndex(topicGlobalIndex: DatabaseTopicGlobalIndex) : Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTourPage(tourPage: DatabaseTourPage) : Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUnit(unit: DatabaseUnit) : Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUnitType(unitType: DatabaseUnitType) : Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUpgrade(upgrade: DatabaseUpgrade) : Long


    /* DELETE */
    @Delete
    suspend fun deleteUnits(units: List<DatabaseUnit>)


    /* UPDATE */
    @Update
    suspend fun updateFields(songs: List<DatabaseField>) : Int

    /**
     * Rows are matched by primary key. The result counts the rows actually changed, so units that
     * are not yet stored add nothing and are not inserted.
     */
    @Update
    suspend fun updateUnits(units: List<DatabaseUnit>) : Int


    /* SELECT LISTS */
    @Query("SELECT * FROM book ORDER BY position")
    suspend fun selectAllBooks() : List<DatabaseBook>

    /**
     * The join orders chapters by their book's position first. A chapter whose book_id matches no
     * book is left out.
     */
    @Query("SELECT chapter.* FROM chapter, book WHERE book.id = chapter.book_id ORDER BY book.position, chapter.position")
    suspend fun selectAllChapters() : List<DatabaseChapter>


    @Query("SELECT * FROM field WHERE topic_id = :id ORDER BY position")
    suspend fun selectAllFieldsFromTopic(id: Long) : List<DatabaseField>

    /**
     * Keyed by the tag column. If two fields of a topic share a tag, the map keeps only one of
     * them.
     */
    @Query("SELECT * FROM field WHERE topic_id = :id ORDER BY position")
    @MapInfo(keyColumn = "tag")
    suspend fun selectAllFieldsFromTopicAsMap(id: Long) : Map<String,DatabaseField>

    /**
     * Only the column is lowered, so a row matches only when the value bound for fieldType is
     * itself lowercase.
     */
    @Query("SELECT * FROM field WHERE LOWER(field.field_type) = :fieldType")
    suspend fun selectAllFieldsWithFieldType(fieldType: FieldType) : List<DatabaseField>

    @Query("SELECT * FROM field WHERE field.unit_type_id = :unitType")
    suspend fun selectAllFieldsWithUnitType(unitType: Long) : List<DatabaseField>


    @Query("SELECT * FROM topic_global_index ORDER BY position")
    suspend fun selectAllTopicGlobalIndices() : List<DatabaseTopicGlobalIndex>

    @Query("SELECT * FROM topic WHERE chapter_id = :id ORDER BY position")
    suspend fun selectAllTopicsFromChapter(id: Long) : List<DatabaseTopic>

    /**
     * The correlated count keeps only topics with at least one field. The result runs in reading
     * order across book, chapter and topic positions.
     */
    @Query("SELECT topic.* FROM book, chapter, topic WHERE book.id = chapter.book_id AND topic.chapter_id = chapter.id AND (SELECT count(1) FROM field WHERE field.topic_id=topic.id) > 0 ORDER BY book.position, chapter.position, topic.position")
    suspend fun selectAllTopicsThatHaveFields() : List<DatabaseTopic>

    @Query("SELECT * FROM tour_page ORDER BY position")
    suspend fun selectAllTourPages() : List<DatabaseTourPage>

    @Query("SELECT * FROM unit_type")
    suspend fun selectAllUnitTypes() : List<DatabaseUnitType>

    @Query("SELECT * FROM unit WHERE unit.unit_type_id = :id")
    suspend fun selectAllUnitsWithUnitType(id: Long) : List<DatabaseUnit>

    /**
     * Matching follows the same rule as the field-type query: the bound entryType must be
     * lowercase to match.
     */
    @Query("SELECT * FROM unit WHERE LOWER(unit.entry_type) = :entryType")
    suspend fun selectAllUnitsWithEntryType(entryType: EntryType) : List<DatabaseUnit>

    /**
     * Keyed by unit id, so a unit can be fetched directly when its id and unit type are both
     * known.
     */
    @Query("SELECT * FROM unit WHERE unit_type_id = :id ORDER BY label")
    @MapInfo(keyColumn = "id")
    suspend fun selectAllUnitsFromUnitTypeAsMap(id: Long) : Map<Long,DatabaseUnit>

    @Query("SELECT * FROM upgrade")
    suspend fun selectAllUpgrades() : List<DatabaseUpgrade>


    /* SELECT BY ID */
    @Query("SELECT book.* FROM book, chapter WHERE book.id = chapter.book_id AND chapter.id = :id")
    suspend fun selectBookFromChapter(id: Long) : DatabaseBook

    @Query("SELECT * FROM chapter WHERE id = :id")
    suspend fun selectChapter(id: Long) : DatabaseChapter

    /**
     * Resolves the parent chapter through the topic's chapter_id, giving one row per topic.
     */
    @Query("SELECT chapter.* FROM chapter, topic WHERE chapter.id = topic.chapter_id AND topic.id = :id")
    suspend fun selectChapterFromTopic(id: Long) : DatabaseChapter


    @Query("SELECT * FROM topic WHERE id = :id")
    suspend fun selectTopic(id: Long) : DatabaseTopic



    @Query("SELECT * FROM topic_global_index WHERE topic_id = :id")
    suspend fun selectTopicGlobalIndex(id: Long) : DatabaseTopicGlobalIndex

    /**
     * Treats position as a lookup key, which assumes each index position is held by a single row.
     */
    @Query("SELECT * FROM topic_global_index WHERE position = :position")
    suspend fun selectTopicGlobalIndexByPosition(position: Int) : DatabaseTopicGlobalIndex


    /**
     * Both conditions must hold, so an id paired with the wrong unit type matches nothing.
     */
    @Query("SELECT * FROM unit WHERE id = :id AND unit_type_id = :unitTypeId")
    suspend fun selectUnit(id: Long, unitTypeId: Long) : DatabaseUnit

    @Query("SELECT * FROM unit_type WHERE id = :id")
    suspend fun selectUnitType(id: Long) : DatabaseUnitType

    /* SELECT RELATIONSHIP */
    @Query("SELECT * FROM topic WHERE id = :id")
    @Transaction
    suspend fun selectTopicWithChapter(id: Long) : DatabaseTopicWithChapter

    /**
     * The transaction makes the topic query and any extra queries Room runs to fill each chapter
     * read the same snapshot.
     */
    @Query("SELECT * FROM topic WHERE id IN (:list) ORDER BY title")
    @Transaction
    suspend fun selectTopicsWithChapters(list: List<Long>) : List<DatabaseTopicWithChapter>



    /* SELECT SEARCH SUGGESTIONS */
    @Query("SELECT 'search_hit' AS type, id AS _id, title FROM topic WHERE id IN (:list) ORDER BY title")
    fun selectAllSearchSuggestionsFromTopicsAsCursor(list: List<Long>) : Cursor

    /**
     * There is no ORDER BY, so results come back in whatever order SQLite produces rather than in
     * the order of list.
     */
    @Query("SELECT * FROM topic WHERE id IN (:list)")
    suspend fun selectTopics(list: List<Long>) : List<DatabaseTopic>




    /* SPECIAL METHODS */

    @Query("SELECT count(1) FROM tour_page")
    suspend fun countTourPages() : Int

    @Query("SELECT count(1) FROM upgrade")
    suspend fun countUpgrades() : Int

    @Query("SELECT count(1) FROM field WHERE topic_id = :id")
    suspend fun countFieldsFromTopic(id: Long) : Int

    /**
     * savable is stored as an integer, so 1 selects the savable fields.
     */
    @Query("SELECT count(1) FROM field WHERE savable = 1")
    suspend fun countFieldsThatAreSavable() : Int

    /**
     * The count maps to Boolean, where zero gives false. LIKE without wildcards acts as an exact
     * match that ignores ASCII case, so 'CALC' also counts.
     */
    @Query("SELECT count(1) FROM topic WHERE id = :id AND topic_type LIKE 'calc'")
    suspend fun isSavableTopic(id: Long) : Boolean

    /* SELECT DRAWER DATA */
    @Transaction
    @Query("SELECT id, title, (SELECT count(1) FROM field WHERE topic_id = topic.id) AS fieldCount FROM topic WHERE chapter_id = :id ORDER BY position")
    suspend fun selectAllTopicsAsDrawerDataFromChapter(id: Long) : List<DatabaseTopicAsDrawerData>

    /**
     * The transaction wraps the loop below. For a book with three chapters, it runs one chapter
     * query plus three topic queries.
     */
    @Transaction
    suspend fun selectAllChaptersAsDrawerDataFromBook(id:Long)
    : List<DatabaseChapterAsDrawerData> {
        val chapters = selectAllChaptersFromBook(id)
        // Sized to the chapter count because exactly one entry is added per chapter.
        val result = ArrayList<DatabaseChapterAsDrawerData>(chapters.size)
        for (chapter in chapters) {
            val chapterId = chapter.id
            val title = chapter.title
            val section = chapter.section
            // Runs one query per chapter, and each topic's fieldCount comes from a correlated
            // subquery in that query.
            val topics = selectAllTopicsAsDrawerDataFromChapter(chapterId)
            result.add(DatabaseChapterAsDrawerData(chapterId, title, section, topics))
        }
        return result
    }

    /**
     * Calls the chapter-level transaction from inside this one. For example, two books with three
     * chapters each cost 1 + 2 + 6 = 9 queries.
     */
    @Transaction
    suspend fun selectAllBooksAsDrawerData() : List<DatabaseBookAsDrawerData> {
        val books = selectAllBooks()
        val result = ArrayList<DatabaseBookAsDrawerData>(books.size)
        for (book in books) {
            val id = book.id
            val title = book.title
            // Chapters arrive in position order because selectAllChaptersFromBook sorts them.
            val chapters = selectAllChaptersAsDrawerDataFromBook(id)
            result.add(DatabaseBookAsDrawerData(id, title, chapters))
        }
        return result
    }

    /**
     * Produces a two-level lookup: unit type id to the unit type plus its units keyed by unit id.
     */
    @Transaction
    suspend fun selectAllUnitTypesWithUnitsAsMap() : Map<Long,DatabaseUnitTypeWithUnits> {
        val unitTypes = selectAllUnitTypes()
        val result = mutableMapOf<Long,DatabaseUnitTypeWithUnits>()

        for (unitType in unitTypes) {
            val id = unitType.id
            // A unit type with no units still receives an entry, holding an empty units map.
            val units = selectAllUnitsFromUnitTypeAsMap(id)
            result[id] = DatabaseUnitTypeWithUnits(unitType, units)
        }

        return result
    }

    /* SELECT CHAPTERS */
    @Query("SELECT * FROM chapter WHERE book_id = :id ORDER BY position")
    suspend fun selectAllChaptersFromBook(id: Long) : List<DatabaseChapter>

}
