package com.zenvavo.calcreader

import android.app.Application
import android.os.Looper
import com.zenvavo.calcreader.data.domain.library.DomainField
import com.zenvavo.calcreader.data.domain.util.TopicItem
import com.zenvavo.calcreader.service.ServiceLocator
import com.zenvavo.calcreader.viewmodel.TopicViewModel
import com.zenvavo.calcreader.viewmodel.loadLibrary
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TopicViewModelTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun forget() = forgetOpenLibraries()

    // The topic screen's view model on a loaded topic, its work on the main thread run to the end
    private fun topic(id: Long): TopicViewModel {
        runBlocking(Dispatchers.IO) { loadLibrary(app, ServiceLocator.getLibraryManager(app, "ez_calcs")) }
        return TopicViewModel.Factory(app, "ez_calcs", id, null).create(TopicViewModel::class.java).also { settle(it) }
    }

    private fun settle(viewModel: TopicViewModel) {
        runBlocking { viewModel.mediator.await() }
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }

    private fun TopicViewModel.input(tag: String) = topicItemList.value!!.filterIsInstance<TopicItem.Field>()
        .first { it.field.tag == tag }.field as DomainField.AbstractInput

    @Test
    fun showsTheTopicWithItsFieldsAndNeighbours() {
        val viewModel = topic(2)
        val items = viewModel.topicItemList.value!!
        assertEquals("Materials", (items.first() as TopicItem.Topic).topicWithChapter.topic.title)
        assertEquals(listOf("list", "time", "price", "cost"), items.filterIsInstance<TopicItem.Field>().map { it.field.tag })
        val adjacent = items.last() as TopicItem.AdjacentTopics
        assertEquals(1L to 3L, adjacent.prevTopicWithChapter!!.topic.id to adjacent.nextTopicWithChapter!!.topic.id)
        assertTrue(viewModel.editable)
        viewModel.fieldClickListener.pressedTopic(3)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3L, viewModel.navigateToTopic.value)
    }

    @Test
    fun keysEnteredRecomputeTheTopic() {
        val viewModel = topic(1)
        val length = viewModel.input("length")
        viewModel.fieldClickListener.pressedField(2, length)
        assertTrue(length.selected.get()!!)
        listOf(KeypadKey.Digit2, KeypadKey.Feet, KeypadKey.Digit6, KeypadKey.Inches).forEach {
            viewModel.fieldInputListener.pressedKeypadKey(length, it)
        }
        viewModel.fieldInputListener.pressedKeypadKey(viewModel.input("width"), KeypadKey.Digit4)
        settle(viewModel)
        assertEquals("2.5", length.value)
        assertEquals("10.00", viewModel.input("area").text.get())
        viewModel.fieldInputListener.pressedListItem(viewModel.input("waste"), "1.1")
        settle(viewModel)
        assertEquals("10%", viewModel.input("waste").text.get())
        assertEquals("11.00", viewModel.input("area").text.get())
        viewModel.fieldInputListener.pressedListItem(viewModel.input("waste"), "1")
        viewModel.fieldInputListener.pressedUnit(viewModel.input("area"), viewModel.input("area").unitList.first { it.label == "sq m" })
        viewModel.fieldInputListener.pressedFractionDigits(viewModel.input("area"), 3)
        settle(viewModel)
        assertEquals("0.929", viewModel.input("area").text.get())
        val html = (runBlocking { viewModel.mediator.await() }.fieldDataMap.getValue("intro").field as DomainField.Text).html!!
        assertTrue(html, html.contains("The area is 10."))

        val reopened = topic(1)
        assertEquals("2.5", reopened.input("length").value)
        assertEquals("sq m", reopened.input("area").unit.get()!!.label)
        assertEquals("0.929", reopened.input("area").text.get())
    }

    @Test
    fun favouriteAndTape() {
        val viewModel = topic(1)
        assertFalse(viewModel.favorite.value!!)
        viewModel.setIsFavorite(true)
        viewModel.addTape()
        settle(viewModel)
        assertTrue(viewModel.favorite.value!!)
        assertEquals("Saved to tape", viewModel.showTapeSaved.value)
        assertEquals("Floor Area", runBlocking { viewModel.run { ServiceLocator.getLibraryManager(app, "ez_calcs").repository.getAllTapes().single().name } })
        assertEquals("EZ Calcs - Floor Area", viewModel.topicFilename(app))
    }
}
