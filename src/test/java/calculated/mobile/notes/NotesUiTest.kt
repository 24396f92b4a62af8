package calculated.mobile.notes

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.room.Room
import androidx.startup.InitializationProvider
import app.billing.TestBilling
import calculated.mobile.notes.model.FileModel
import calculated.mobile.notes.model.FileType
import calculated.mobile.notes.shared.dataStore.cache.PreferencesManager
import calculated.mobile.notes.shared.dataStore.local.NotesDatabase
import calculated.mobile.notes.shared.dataStore.local.repository.FilesRepository
import calculated.mobile.notes.views.notes.fragments.NotesFragment
import com.zenvavo.laurene.ui.activity.NotesActivity
import com.zenvavo.laurene.ui.activity.SubscriptionGateTest
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Starts the app, a paid user, opens notes from its bottom bar and waits on the async list. */
@RunWith(RobolectricTestRunner::class)
abstract class NotesUiTest {
    protected val app get() = RuntimeEnvironment.getApplication()
    protected lateinit var screen: ActivityController<NotesActivity>

    @Before
    fun setUpBilling() {
        TestBilling.reset(app)
        TestBilling.setPaid(app)
    }

    @After
    fun tearDownBilling() {
        TestBilling.reset(app)
    }

    protected fun seed(vararg files: Pair<String, FileType>, parent: Long? = null): List<Long> {
        val db = Room.databaseBuilder(app, NotesDatabase::class.java, "notes.db").allowMainThreadQueries().build()
        val repo = FilesRepository(db.filesDao())
        val ids = files.mapIndexed { i, (name, type) -> repo.addFile(FileModel(name = name, type = type, date = 1000L + i), parent) }
        db.close()
        return ids
    }

    /** The screens started since the last call, oldest first. */
    protected fun started(): List<Intent> = generateSequence { shadowOf(app).nextStartedActivity }.toList()

    protected fun start(noticeShown: Boolean = true): NotesFragment {
        PreferencesManager.setShownImportant(app, noticeShown)
        Robolectric.setupContentProvider(InitializationProvider::class.java, app.packageName + ".androidx-startup")
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val main = Robolectric.buildActivity(Class.forName(launch.component!!.className).asSubclass(Activity::class.java), launch).setup().get()
        main.findViewById<View>(R.id.bottom_nav_notes)!!.performClick()
        val intent = started().last { it.component?.className == NotesActivity::class.java.name }
        screen = Robolectric.buildActivity(NotesActivity::class.java, intent).setup()
        val fragment = screen.get().supportFragmentManager.findFragmentByTag("notes") as NotesFragment
        waitFor { fragment.filesAdapter != null }
        started()
        return fragment
    }

    protected fun waitFor(condition: () -> Boolean) {
        if (!SubscriptionGateTest.waitFor { condition() }) throw AssertionError("timed out")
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
