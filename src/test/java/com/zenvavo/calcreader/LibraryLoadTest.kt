package com.zenvavo.calcreader

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.zenvavo.calcreader.service.LibraryManager
import com.zenvavo.calcreader.service.ServiceLocator
import com.zenvavo.calcreader.util.library.LibraryParser
import com.zenvavo.calcreader.util.thirdparty.plistparser.PListDict
import com.zenvavo.calcreader.viewmodel.loadLibrary
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LibraryLoadTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun opensLibraryAtItsStartTopic() = runBlocking(Dispatchers.IO) {
        val manager = ServiceLocator.getLibraryManager(app, "ez_calcs")
        val start = loadLibrary(app, manager)
        val repository = manager.repository
        assertEquals(1L, start)
        assertEquals("Floor Area", repository.getTopicWithChapter(start).topic.title)
        assertEquals("Floors", repository.getTopicWithChapter(start).chapter.title)
        assertEquals(6, repository.countFieldsFromTopic(start))
        assertEquals("EZ Calcs", repository.getLibraryData().name)
        assertEquals(listOf(2L), repository.searchTopics("price*"))
    }

    @Test
    fun rebuildsOnlyWhenTheVersionChanges() = runBlocking(Dispatchers.IO) {
        val first = LibraryManager(app, "help", 1)
        first.loadLibrary(app)
        app.openOrCreateDatabase("help-library.db", 0, null).use {
            it.execSQL("INSERT INTO book (id, position, title, description) VALUES (99, 5, 'Extra', '')")
        }
        first.loadLibrary(app)
        assertEquals(2, first.repository.getAllBooks().size)
        val second = LibraryManager(app, "help", 2)
        second.loadLibrary(app)
        assertEquals(listOf(1L), second.repository.getAllBooks().map { it.id })
        assertEquals(2, second.repository.getLastVersionCode())
    }

    @Test
    fun storesEachPlistPartAsRows() = runBlocking(Dispatchers.IO) {
        val repository = LibraryManager(app, "ez_calcs", 1).apply { loadLibrary(app) }.repository
        val chapter = repository.getChapter(2)
        assertEquals(listOf(1L, 2L, 3L), repository.getAllTopicGlobalIndices().map { it.topicId })
        assertEquals(1L to 1, chapter.bookId to chapter.position)
        val topic = repository.getTopic(2)
        assertEquals(listOf(1L, 1, TopicType.calc), listOf(topic.chapterId, topic.position, topic.topicType))
        val fields = repository.getAllFieldsFromTopicAsMap(1)
        assertEquals(listOf("intro", "length", "width", "waste", "area", "sp"), fields.keys.toList())
        val area = fields.getValue("area")
        assertEquals(listOf(FieldType.Calc, 2L, 4L, 2, true), listOf(area.fieldType, area.unitTypeId, area.defaultUnitId, area.defaultFractionDigits, area.savable))
        assertEquals("[\"1\"]", fields.getValue("waste").defaultValue)
        val length = repository.getAllUnitTypesWithUnitsAsMap().getValue(1)
        assertEquals(listOf(1L, 2L, 3L), length.unitMap.keys.sorted())
        assertEquals(EntryType.Feet, length.unitMap.getValue(1).entryType)
        assertEquals(0.3048, length.unitMap.getValue(2).factor, 0.0)
        assertEquals(listOf("tour1.png"), repository.getAllTourPages().map { it.fileName })
        assertEquals("upgrade_full", repository.getAllUpgrades().single().productId)
        assertTrue(repository.isSavableTopic(1))
    }

    @Test
    fun aMissingKeyGivesItsDefaultOrThrows() {
        val plist = PListDict.parse("<plist><dict><key>fieldId</key><string>a</string></dict></plist>".byteInputStream())
        val field = LibraryParser.parseField(plist)
        assertEquals(listOf("a", FieldType.Other, 0L, false), listOf(field.tag, field.fieldType, field.unitTypeId, field.savable))
        assertNull(field.defaultValue)
        assertThrows(NoSuchElementException::class.java) { LibraryParser.buildLibraryData(plist) }
    }
}
