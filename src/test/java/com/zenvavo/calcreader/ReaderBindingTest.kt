package com.zenvavo.calcreader

import android.app.Application
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import org.robolectric.RuntimeEnvironment
import com.zenvavo.calcreader.data.database.library.DatabaseChapter
import com.zenvavo.calcreader.data.database.library.DatabaseTopic
import com.zenvavo.calcreader.data.database.util.DatabaseTopicWithChapter
import com.zenvavo.calcreader.data.domain.library.DomainField
import com.zenvavo.calcreader.data.domain.util.LibraryData
import com.zenvavo.calcreader.databinding.FragmentTapeListBinding
import com.zenvavo.calcreader.databinding.ListItemFieldInputBinding
import com.zenvavo.calcreader.databinding.ListItemTopicBinding
import com.zenvavo.calcreader.databinding.ListItemTopicBindingImpl
import com.zenvavo.calcreader.service.ServiceLocator
import com.zenvavo.calcreader.viewmodel.TapeListViewModel
import com.zenvavo.laurene.ui.activity.SubscriptionGateTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReaderBindingTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val inflater = LayoutInflater.from(app)

    private class Owner : LifecycleOwner {
        val registry = LifecycleRegistry.createUnsafe(this)
        override val lifecycle: Lifecycle get() = registry
    }

    private fun topic(title: String) = DatabaseTopicWithChapter(
        DatabaseTopic(id = 3, chapterId = 2, title = title),
        DatabaseChapter(id = 2, section = "Walls", title = "Studs")
    )

    @Test
    fun topicRowShowsItsVariablesAndTheirChanges() {
        // through the app's mapper: layout id -> root tag -> the given binding class
        val binding = ListItemTopicBinding.inflate(inflater, null, false)
        assertTrue(binding is ListItemTopicBindingImpl)
        binding.topicWithChapter = topic("Stud Count")
        binding.libraryData = LibraryData(colorToolbar = 0xFF00FF00.toInt())
        binding.executePendingBindings()
        assertEquals("Walls : Studs", binding.chapterTextView.text.toString())
        assertEquals("Stud Count", binding.topicTextView.text.toString())
        assertEquals(0xFF00FF00.toInt(), (binding.root.background as ColorDrawable).color)

        binding.topicWithChapter = topic("Stud Spacing")
        shadowOf(Looper.getMainLooper()).idle() // the rebind is posted
        assertEquals("Stud Spacing", binding.topicTextView.text.toString())
        assertSame(binding, androidx.databinding.DataBindingUtil.getBinding<ListItemTopicBinding>(binding.root))
    }

    @Test
    fun includedLayoutsAreBoundAndFollowTheItemsObservableFields() {
        val binding = ListItemFieldInputBinding.inflate(inflater, null, false)
        val item = DomainField.Entry(1, "w", false, "Width")
        binding.item = item
        binding.executePendingBindings()
        // the included key/value/unit layout got the item: its key shows the label
        val keyValueUnit = binding.root.findViewById<android.widget.TextView>(R.id.key_text_view)!!
        assertEquals("Width", keyValueUnit.text.toString())
        // the editor (an included binding) shows only while the item is selected
        assertEquals(View.GONE, binding.valueUnitEditView.root.visibility)
        item.selected.set(true)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, binding.valueUnitEditView.root.visibility)
        // a new item: the old item's field no longer rebinds the row
        binding.item = DomainField.Entry(1, "h", false, "Height")
        binding.executePendingBindings()
        item.selected.set(false)
        assertFalse(binding.hasPendingBindings())
        assertEquals(View.GONE, binding.valueUnitEditView.root.visibility)
    }

    @Test
    fun liveDataShowsWhenTheOwnerStartsAndMovesToANewOwner() {
        ServiceLocator.configure(1)
        val viewModel = TapeListViewModel(app, "ez_calcs")
        val binding = FragmentTapeListBinding.inflate(inflater, null, false)
        val empty = (binding.root as android.view.ViewGroup).getChildAt(0)
        val first = Owner().apply { registry.currentState = Lifecycle.State.CREATED }
        binding.lifecycleOwner = first
        binding.viewModel = viewModel
        binding.executePendingBindings()
        assertEquals(View.INVISIBLE, empty.visibility) // no tapes read yet

        first.registry.currentState = Lifecycle.State.RESUMED
        SubscriptionGateTest.waitFor { empty.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, empty.visibility) // the list came: no tapes

        val second = Owner().apply { registry.currentState = Lifecycle.State.CREATED }
        binding.lifecycleOwner = second
        assertTrue(viewModel.tapes.hasObservers())
        assertFalse(viewModel.tapes.hasActiveObservers()) // no longer observed by the first owner
    }
}
