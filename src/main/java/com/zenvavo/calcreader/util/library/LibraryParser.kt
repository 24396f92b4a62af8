/*
 * Loads a parsed property-list library into the Room-style `LibraryDatabase` and builds the header
 * values shown for the library. The library dict's `books` and `upgrades` arrays give each
 * record's parent and display order. Books, chapters and topics are stored in a cascade: each
 * level collects the child id lists into a relationship map and hands it to the next level. Unit
 * types, units, tour pages and upgrades follow, then a global topic index. Post-processing passes
 * then rewrite stored rows in place, so every insert must finish before they run.
 */
package com.zenvavo.calcreader.util.library

import android.content.Context
import com.zenvavo.calcreader.DayOfWeek
import com.zenvavo.calcreader.EntryType
import com.zenvavo.calcreader.FieldType
import com.zenvavo.calcreader.TopicType
import com.zenvavo.calcreader.data.database.library.DatabaseBook
import com.zenvavo.calcreader.data.database.library.DatabaseChapter
import com.zenvavo.calcreader.data.database.library.DatabaseField
import com.zenvavo.calcreader.data.database.library.DatabaseTopic
import com.zenvavo.calcreader.data.database.library.DatabaseTopicGlobalIndex
import com.zenvavo.calcreader.data.database.library.DatabaseTourPage
import com.zenvavo.calcreader.data.database.library.DatabaseUnit
import com.zenvavo.calcreader.data.database.library.DatabaseUnitType
import com.zenvavo.calcreader.data.database.library.DatabaseUpgrade
import com.zenvavo.calcreader.data.domain.util.LibraryData
import com.zenvavo.calcreader.service.database.LibraryDatabase
import com.zenvavo.calcreader.util.getBooleanOrElse
import com.zenvavo.calcreader.util.getDoubleOrElse
import com.zenvavo.calcreader.util.getDoubleOrNull
import com.zenvavo.calcreader.util.getIntOrElse
import com.zenvavo.calcreader.util.getLongOrElse
import com.zenvavo.calcreader.util.getStringOrElse
import com.zenvavo.calcreader.util.getStringOrNull
import com.zenvavo.calcreader.util.toColor
import com.zenvavo.calcreader.util.thirdparty.plistparser.PListArray
import com.zenvavo.calcreader.util.thirdparty.plistparser.PListDict
import com.google.gson.JsonArray
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

object LibraryParser {

  /**
   * Maps each id string in the array to its parent and its zero-based index, so ["7","3"] under
   * parent 2 gives 7→(2,0) and 3→(2,1). A non-numeric entry makes toLong throw. A repeated id
   * keeps its first place in iteration order but takes the later index.
   */
  private fun buildRelationshipMap(array: PListArray, parentId: Long) = LinkedHashMap<Long, DatabaseRelationship>().apply {
    for (position in 0 until array.size()) {
      array.getString(position).toLong().let {
        put(it, DatabaseRelationship(parentId, position))
      }
    }
  }

  /**
   * Books
   */

  private suspend fun storeBooks(
    database: LibraryDatabase,
    plist: PListDict,
    relationshipMap: Map<Long, DatabaseRelationship>
  ) {
    // Collects chapter ids across all books, so a chapter listed under two books ends up with the
    // last book visited as its parent.
    val globalChapterRelationshipMap = mutableMapOf<Long, DatabaseRelationship>()
    val bookPLists = plist.getPListDict("books")

    for (bookId in bookPLists.keySet()) {
      val bookJsonObject = bookPLists.getPListDict(bookId)
      val book = parseBook(bookJsonObject)
      // Books missing from the library's `books` array are never inserted, and their chapter lists
      // are never read.
      val relationship = relationshipMap[book.id] ?: continue
      book.position = relationship.position

      database.dao.insertBook(book)

      // The book's `chapters` array order becomes each chapter's position inside that book.
      val chapterRelationshipMap = buildRelationshipMap(
        bookJsonObject.getPListArray("chapters"),
        book.id
      )

      globalChapterRelationshipMap.putAll(chapterRelationshipMap)
    }

    Timber.d("Stored %d books", bookPLists.size())

    // Chapters can only be stored after every book has added to the map, so the cascade continues
    // here rather than inside the loop.
    storeChapters(database, plist, globalChapterRelationshipMap)
  }

  /**
   * Chapters
   */

  private suspend fun storeChapters(
    database: LibraryDatabase,
    plist: PListDict,
    relationshipMap: Map<Long, DatabaseRelationship>
  ) {
    val globalTopicRelationshipMap = mutableMapOf<Long, DatabaseRelationship>()
    val chapterPLists = plist.getPListDict("chapters")

    for (chapterId in chapterPLists.keySet()) {
      val chapterJsonObject = chapterPLists.getPListDict(chapterId)
      val chapter = parseChapter(chapterJsonObject)
      // A chapter no stored book lists is dropped, and so are its topics, because its topic ids
      // never reach the map.
      val relationship = relationshipMap[chapter.id] ?: continue
      chapter.bookId = relationship.parentId
      chapter.position = relationship.position

      database.dao.insertChapter(chapter)

      val topicRelationshipMap = buildRelationshipMap(
        chapterJsonObject.getPListArray("topics"),
        chapter.id
      )

      globalTopicRelationshipMap.putAll(topicRelationshipMap)
    }

    Timber.d("Stored %d chapters", chapterPLists.size())

    // Topics are stored last in the cascade, using the parent and position collected from every
    // stored chapter.
    storeTopics(database, plist, globalTopicRelationshipMap)
  }

  /**
   * Topics
   */

  private suspend fun storeTopics(
    database: LibraryDatabase,
    plist: PListDict,
    relationshipMap: Map<Long, DatabaseRelationship>
  ) {
    val topicPLists = plist.getPListDict("topics")

    for (topicId in topicPLists.keySet()) {
      val topicJsonObject = topicPLists.getPListDict(topicId)
      val topic = parseTopic(topicJsonObject)
      // Unlisted topics are skipped together with all of their fields.
      val relationship = relationshipMap[topic.id] ?: continue
      topic.chapterId = relationship.parentId
      topic.position = relationship.position

      database.dao.insertTopic(topic)

      val fieldPLists = topicJsonObject.getPListArray("fields")

      // A field's position is its index in the topic's `fields` array, and its owning topic is set
      // from the topic just inserted.
      for (i in 0 until fieldPLists.size()) {
        val fieldJsonObject = fieldPLists.getPListDict(i)
        parseField(fieldJsonObject).also {
          it.topicId = topic.id
          it.position = i
          database.dao.insertField(it)
        }
      }
    }

    Timber.d("Stored %d topics", topicPLists.size())
  }

  /**
   * Topic Global Indexes
   */

  private suspend fun insertTopicGlobalIndexes(database: LibraryDatabase) {
    // Needs books, chapters and topics already stored, since it reads them back through the DAO.
    val topics = database.dao.selectAllTopicsThatHaveFields()

    // The index is the topic's place in the query result. A topic whose chapter has no book is
    // skipped but still uses up its index, which leaves a gap in the numbering.
    topics.forEachIndexed { globalIndex, topic ->
      val book = database.dao.selectBookFromChapter(topic.chapterId) ?: return@forEachIndexed

      val topicGlobalIndex = DatabaseTopicGlobalIndex(
        topic.id,
        book.id,
        topic.chapterId,
        globalIndex
      )

      database.dao.insertTopicGlobalIndex(topicGlobalIndex)
    }
  }

  /**
   * Tour Pages
   */

  private suspend fun storeTourPages(database: LibraryDatabase, plist: PListDict) {
    // Each tour page is itself an array, and its index in `tourPages` becomes its position.
    val tourPages = plist.getPListArray("tourPages")

    for (i in 0 until tourPages.size()) {
      val tourPageArray = tourPages.getPListArray(i)
      parseTourPage(tourPageArray).also {
        it.position = i
        database.dao.insertTourPage(it)
      }
    }
  }

  /**
   * Unit Types and Units
   */

  private suspend fun storeUnitTypes(database: LibraryDatabase, plist: PListDict) {
    val unitTypePLists = plist.getPListDict("unitTypes")

    // Units take their unit type id from the enclosing dict rather than from their own data, so
    // each unit type is inserted before its units.
    for (unitTypeId in unitTypePLists.keySet()) {
      val jsonObject = unitTypePLists.getPListDict(unitTypeId)
      val unitType = parseUnitType(jsonObject)
      database.dao.insertUnitType(unitType)

      val unitPLists = jsonObject.getPListDict("units")

      for (unitId in unitPLists.keySet()) {
        val unitJsonObject = unitPLists.getPListDict(unitId)
        val unit = parseUnit(unitJsonObject)
        unit.unitTypeId = unitType.id
        database.dao.insertUnit(unit)
      }
    }
  }

  /**
   * Upgrades
   */

  private suspend fun storeUpgrades(
    database: LibraryDatabase,
    plist: PListDict,
    relationshipMap: Map<Long, DatabaseRelationship>
  ) {
    val upgradePLists = plist.getPListDict("upgrades")

    for (id in upgradePLists.keySet()) {
      val jsonObject = upgradePLists.getPListDict(id)
      val upgrade = parseUpgrade(jsonObject)
      // Only upgrades listed in the library's `upgrades` array are stored, ordered by their index
      // there.
      val relationship = relationshipMap[upgrade.id] ?: continue
      upgrade.position = relationship.position

      database.dao.insertUpgrade(upgrade)
    }
  }

  /**
   * Post Processing
   */

  private suspend fun updateUnitLabels(
    database: LibraryDatabase,
    entryType: EntryType,
    title: String,
    label: String
  ) {
    // Every unit of the given entry type is given the same title and label and written back in one
    // batch update.
    database.dao.selectAllUnitsWithEntryType(entryType).also {
      it.forEach { unit ->
        unit.title = title
        unit.label = label
      }

      database.dao.updateUnits(it)
    }
  }

  private suspend fun updateDurationLabels(database: LibraryDatabase) {
    // Overrides whatever title and label the source data gave the two duration entry types.
    updateUnitLabels(database, EntryType.DurationDayHoursMinutes, "Days Hour Minutes", "d h m")
    updateUnitLabels(database, EntryType.DurationHoursMinutes, "Hour Minutes", "h m")
  }

  private suspend fun updateFieldDefaults(database: LibraryDatabase) {
    // Wraps each List field's single default string in a JSON array, so "A" becomes ["A"] and a
    // null default becomes []. This must run before the weekday pass: that pass also creates List
    // fields, whose defaults are already arrays and would otherwise be wrapped twice.
    database.dao.selectAllFieldsWithFieldType(FieldType.List).also {
      it.forEach { field ->
        val jsonArray = JsonArray()
        field.defaultValue?.let { jsonArray.add(it) }
        field.defaultValue = jsonArray.toString()
      }

      database.dao.updateFields(it)
    }
  }

  private suspend fun updateWeekdayFields(database: LibraryDatabase) {
    // For every Weekdays unit, each field with that unit's type is turned into a List field whose
    // choices are all DayOfWeek names, one per line.
    database.dao.selectAllUnitsWithEntryType(EntryType.Weekdays).also { unitList ->
      unitList.distinctBy { it.unitTypeId }.forEach { unit ->
        database.dao.selectAllFieldsWithUnitType(unit.unitTypeId).also { fields ->
          val label = DayOfWeek.entries.joinToString(separator = "\n") { it.name }

          // Fields are rewritten once per unit type, even when several Weekdays units share it,
          // so the default is always rebuilt from the original stored bit mask.
          fields.forEach { field ->
            field.fieldType = FieldType.List
            field.unitTypeId = unit.unitTypeId

            val selections = JsonArray()

            // The stored default is a bit mask of the selected days
            field.defaultValue?.toBigDecimalOrNull()?.toInt()?.also { value ->
              DayOfWeek.entries.forEach { day ->
                if ((value and day.mask) == day.mask) {
                  selections.add(day.name)
                }
              }
            }

            // A day is selected when all of its mask bits are set in the number. A default such as
            // "3.0" is read through BigDecimal and truncated to 3. A non-numeric or null default
            // gives an empty array "[]".
            field.defaultValue = selections.toString()
            field.keyValues = label
          }

          database.dao.updateFields(fields)
        }
      }
    }
  }

  /**
   * Returns the unit type ids that own at least one Angle unit, not unit ids, in first-seen order
   * without duplicates.
   */
  private suspend fun loadAngleUnitIds(database: LibraryDatabase): Set<Long> {
    val unitTypeIds = LinkedHashSet<Long>()

    for (unit in database.dao.selectAllUnitsWithEntryType(EntryType.Angle)) {
      unitTypeIds.add(unit.unitTypeId)
    }

    return unitTypeIds
  }

  private suspend fun applyPostProcessing(database: LibraryDatabase) {
    // Runs in a fixed order. Defaults are wrapped before the weekday conversion, and angle units
    // are deleted only after the label updates.
    updateFieldDefaults(database)
    updateWeekdayFields(database)
    updateDurationLabels(database)
    deleteAngleUnits(database)
  }

  private suspend fun deleteAngleUnits(database: LibraryDatabase) {
    // Removes a type's Angle units only when that type also has units of other entry types. A type
    // made up only of Angle units keeps them all.
    for (unitTypeId in loadAngleUnitIds(database)) {
      database.dao.selectAllUnitsWithUnitType(unitTypeId).also { units ->
        units.filter { it.entryType == EntryType.Angle }.also {
          if (units.size != it.size) {
            database.dao.deleteUnits(it)
          }
        }
      }
    }
  }

  /**
   * Library
   */

  fun buildLibraryData(rootPList: PListDict): LibraryData {
    // Only header values come from the `library` dict. The support contact is a fixed string and
    // the four colors are converted from optional strings.
    rootPList.getPListDict("library").also { libraryJsonObject ->
      return LibraryData(
        libraryJsonObject.getStringOrElse("title"),
        libraryJsonObject.getStringOrElse("version"),
        libraryJsonObject.getStringOrElse("copyright"),
        libraryJsonObject.getStringOrElse("disclaimer"),
        "techsupport@vendor.example",
        toColor(libraryJsonObject.getStringOrNull("headerColor")),
        toColor(libraryJsonObject.getStringOrNull("titleColor")),
        toColor(libraryJsonObject.getStringOrNull("bodyColor")),
        toColor(libraryJsonObject.getStringOrNull("tapeColor"))
      )
    }
  }

  suspend fun buildLibraryDatabase(
    context: Context,
    database: LibraryDatabase,
    rootPList: PListDict
  ) {
    // All parsing and database writes run on the IO dispatcher. Book and upgrade ordering come
    // from the `library` dict, while the records themselves sit at the top level of the root dict.
    withContext(Dispatchers.IO) {
      val libraryPList = rootPList.getPListDict("library")

      val bookArray = libraryPList.getPListArray("books")
      // Parent id 0 marks top-level books, which have no owner.
      val bookRelationshipMap = buildRelationshipMap(bookArray, 0L)
      storeBooks(database, rootPList, bookRelationshipMap)

      storeTourPages(database, rootPList)

      val upgradeArray = libraryPList.getPListArray("upgrades")
      val upgradeRelationshipMap = buildRelationshipMap(upgradeArray, 0L)

      // Units must exist before post-processing, which reads them by entry type.
      storeUnitTypes(database, rootPList)
      storeUpgrades(database, rootPList, upgradeRelationshipMap)
      // Runs after all topics and fields are inserted, because its query selects only topics that
      // have fields.
      insertTopicGlobalIndexes(database)
      // Post-processing goes last so that it sees every stored field and unit.
      applyPostProcessing(database)
    }
  }

  internal fun parseBook(bookPList: PListDict): DatabaseBook {
    // The position is a placeholder that storeBooks replaces with the library array index.
    return DatabaseBook(
      bookPList.getLongOrElse("bookId"),
      position = 0,
      bookPList.getStringOrElse("title"),
      bookPList.getStringOrElse("desc")
    )
  }

  internal fun parseChapter(chapterPList: PListDict): DatabaseChapter {
    // The book id and position are set to 0 here and filled in by storeChapters from the
    // relationship map.
    return DatabaseChapter(
      chapterPList.getLongOrElse("chapterId"),
      0L,
      0,
      chapterPList.getStringOrElse("inAppId"),
      chapterPList.getStringOrElse("section"),
      chapterPList.getStringOrElse("title"),
      chapterPList.getStringOrElse("desc")
    )
  }

  internal fun parseField(fieldPList: PListDict): DatabaseField {
    // Topic id and position are filled in by storeTopics. `format` is scaled by ten and truncated,
    // so 0.2 becomes 2 and 1.5 becomes 15, and a missing value stays null.
    return DatabaseField(
      0L,
      fieldPList.getStringOrElse("fieldId"),
      0,
      FieldType.fromKey(fieldPList.getStringOrElse("fieldType")),
      fieldPList.getBooleanOrElse("hidden"),
      fieldPList.getBooleanOrElse("sendToTape"),
      fieldPList.getStringOrElse("text"),
      fieldPList.getBooleanOrElse("global"),
      fieldPList.getBooleanOrElse("fixedUnits"),
      fieldPList.getLongOrElse("unitTypeId"),
      fieldPList.getLongOrElse("defaultUnitsId"),
      fieldPList.getStringOrNull("defaultValue"),
      fieldPList.getStringOrElse("label"),
      fieldPList.getStringOrElse("shortLabel"),
      fieldPList.getBooleanOrElse("oldStyle"),
      fieldPList.getBooleanOrElse("accumulator"),
      fieldPList.getStringOrElse("equation"),
      fieldPList.getDoubleOrNull("format")?.times(10)?.toInt(),
      fieldPList.getBooleanOrElse("fromDb"),
      fieldPList.getStringOrElse("keyValues"),
      fieldPList.getBooleanOrElse("showBox"),
      fieldPList.getStringOrElse("valueRanges"),
      fieldPList.getBooleanOrElse("split"),
      fieldPList.getIntOrElse("spaceSize"),
      fieldPList.getStringOrElse("sql"),
      fieldPList.getStringOrElse("comparison"),
      fieldPList.getStringOrElse("increment"),
      fieldPList.getStringOrElse("start"),
      fieldPList.getStringOrElse("end"),
      fieldPList.getIntOrElse("maxCount")
    )
  }

  suspend fun parseLibraryPropertyList(context: Context, filePath: String): PListDict {
    // Reads the property-list file off the main thread, and the result feeds buildLibraryData and
    // buildLibraryDatabase.
    return withContext(Dispatchers.IO) {
      parsePropertyListLambda(context, filePath)
    }
  }

  internal fun parseTopic(topicPList: PListDict): DatabaseTopic {
    return DatabaseTopic(
      topicPList.getLongOrElse("topicId"),
      0L,
      0,
      TopicType.fromKey(topicPList.getStringOrElse("type")),
      topicPList.getStringOrElse("inAppId"),
      topicPList.getStringOrElse("title"),
      topicPList.getStringOrElse("shortTitle"),
      topicPList.getStringOrElse("desc")
    )
  }

  internal fun parseTourPage(tourPagePList: PListArray): DatabaseTourPage {
    // Only the first string of the page array is kept, and the position is set later by
    // storeTourPages.
    return DatabaseTourPage(
      0L,
      0,
      tourPagePList.getString(0)
    )
  }

  internal fun parseUnit(unitPList: PListDict): DatabaseUnit {
    // The unit type id is 0 here and is set from the enclosing unit type before insertion.
    return DatabaseUnit(
      unitPList.getLongOrElse("unitsId"),
      0L,
      unitPList.getLongOrElse("metricUnitsId"),
      unitPList.getLongOrElse("imperialUnitsId"),
      unitPList.getLongOrElse("usUnitsId"),
      EntryType.fromKey(unitPList.getStringOrElse("entry")),
      unitPList.getStringOrElse("title"),
      unitPList.getStringOrElse("label"),
      unitPList.getDoubleOrElse("factor")
    )
  }

  internal fun parseUnitType(unitTypePList: PListDict): DatabaseUnitType {
    return DatabaseUnitType(
      unitTypePList.getLongOrElse("unitTypeId"),
      unitTypePList.getLongOrElse("defaultUnitsId"),
      unitTypePList.getStringOrElse("title")
    )
  }

  internal fun parseUpgrade(upgradePList: PListDict): DatabaseUpgrade {
    // The position 0 is replaced in storeUpgrades with the upgrade's index in the library
    // `upgrades` array.
    return DatabaseUpgrade(
      upgradePList.getLongOrElse("upgradeId"),
      0,
      upgradePList.getStringOrElse("inAppId"),
      upgradePList.getStringOrElse("title"),
      upgradePList.getStringOrElse("desc"),
      upgradePList.getStringOrElse("shortDesc")
    )
  }
}
