package com.zenvavo.calcreader

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.zenvavo.calcreader.service.LibraryManager
import com.zenvavo.calcreader.service.ServiceLocator
import com.zenvavo.calcreader.util.library.LibraryParser
import com.zenvavo.calcreader.util.thirdparty.plistparser.PListDict
import com.zenvavo.calcreader.viewmodel.loadLibrary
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
    fun opensLibraryAtItsStartTopic() = runBlocking {
        ServiceLocator.configure(7)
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
    fun rebuildsOnlyWhenTheVersionChanges() = runBlocking {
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
}
