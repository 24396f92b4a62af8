package calculated.mobile.notes

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.room.Room
import calculated.mobile.notes.model.FileModel
import calculated.mobile.notes.model.FileType
import calculated.mobile.notes.shared.dataStore.cache.PreferencesManager
import calculated.mobile.notes.shared.dataStore.local.NotesDatabase
import calculated.mobile.notes.shared.dataStore.local.repository.FilesRepository
import calculated.mobile.notes.shared.utils.openFragment
import calculated.mobile.notes.shared.utils.AppConstants
import calculated.mobile.notes.views.notes.dialogs.AddFileDialogFragment
import calculated.mobile.notes.views.notes.fragments.AddNoteFragment
import calculated.mobile.notes.views.notes.fragments.NotesFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Starts the notes screen on a seeded database and waits on its asynchronous list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
abstract class NotesUiTest {
    protected val app get() = RuntimeEnvironment.getApplication()

    protected fun seed(vararg files: Pair<String, FileType>, parent: Long? = null): List<Long> {
        val db = Room.databaseBuilder(app, NotesDatabase::class.java, "notes.db").allowMainThreadQueries().build()
        val repo = FilesRepository(db.filesDao())
        val ids = files.mapIndexed { i, (name, type) -> repo.addFile(FileModel(name = name, type = type, date = 1000L + i), parent) }
        db.close()
        return ids
    }

    protected fun start(noticeShown: Boolean = true): NotesFragment {
        PreferencesManager.setShownImportant(app, noticeShown)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setContentView(R.layout.activity_notes)
        val fragment = NotesFragment()
        activity.openFragment(fragment, R.id.notes_container, "notes", false, false, true)
        waitFor { fragment.filesAdapter != null }
        return fragment
    }

    protected fun waitFor(condition: () -> Boolean) {
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    protected fun NotesFragment.names() = filesAdapter!!.currentList.map { it.name }

    protected fun NotesFragment.shown(names: List<String?>) = waitFor { names() == names }

    protected fun NotesFragment.row(name: String): View {
        val position = filesAdapter!!.currentList.indexOfFirst { it.name == name }
        binding!!.filesRecycler.measure(0, 0)
        binding!!.filesRecycler.layout(0, 0, 1000, 2000)
        return binding!!.filesRecycler.findViewHolderForAdapterPosition(position)!!.itemView
    }

}
