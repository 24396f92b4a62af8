package calculated.mobile.notes

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.room.Room
import calculated.mobile.notes.model.FileModel
import calculated.mobile.notes.model.FileType
import calculated.mobile.notes.model.FilterType
import calculated.mobile.notes.shared.dataStore.local.NotesDatabase
import calculated.mobile.notes.shared.dataStore.local.repository.FilesRepository
import calculated.mobile.notes.views.notes.viewModel.NotesViewModel
import com.zenvavo.laurene.ui.activity.SubscriptionGateTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The storage rules the notes screens rest on, on a real (in-memory) Room database. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotesRulesTest {
    private lateinit var db: NotesDatabase
    private lateinit var repo: FilesRepository
    private lateinit var vm: NotesViewModel

    @Before
    fun setUp() {
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), NotesDatabase::class.java)
            .allowMainThreadQueries().build()
        repo = FilesRepository(db.filesDao())
        vm = NotesViewModel(repo)
    }

    @After
    fun tearDown() = db.close()

    private fun add(name: String, type: FileType, date: Long, parent: Long? = null, content: String? = null) =
        repo.addFile(FileModel(name = name, type = type, date = date, content = content), parent)

    private fun names(parent: Long?, filter: FilterType) =
        repo.getFilesByParentId(parent, filter, false).map { it.name }

    /** Runs [action] and waits for the next value that [live] gets. */
    private fun <T> next(live: LiveData<T>, action: () -> Unit): T {
        var got: T? = null
        val observer = Observer<T> { got = it }
        live.observeForever(observer)
        got = null
        action()
        SubscriptionGateTest.waitFor { got != null }
        live.removeObserver(observer)
        return got ?: throw AssertionError("nothing posted")
    }

    @Test
    fun sortOrders() {
        add("b", FileType.Folder, 1)
        add("A", FileType.Note, 3)
        add("c", FileType.Note, 2)
        assertEquals(listOf("A", "b", "c"), names(null, FilterType.A_Z))
        assertEquals(listOf("c", "b", "A"), names(null, FilterType.Z_A))
        assertEquals(listOf("A", "c", "b"), names(null, FilterType.Newest))
        assertEquals(listOf("b", "c", "A"), names(null, FilterType.Oldest))
        assertEquals(listOf("b", "A", "c"), names(null, FilterType.TYPE))
    }

    @Test
    fun newFolderNamesAreUniquePerFolder() {
        val work = add("Work", FileType.Folder, 1)
        next(vm.emptyFolderCreatedLiveData) { vm.createEmptyFolder() }
        next(vm.emptyFolderCreatedLiveData) { vm.createEmptyFolder() }
        next(vm.emptyFolderCreatedLiveData) { vm.createEmptyFolder() }
        assertEquals(listOf("New Folder", "New Folder 1", "New Folder 2", "Work"), names(null, FilterType.A_Z))
        vm.currentFolder = repo.getFilesByParentId(null, FilterType.A_Z, false).last()
        next(vm.emptyFolderCreatedLiveData) { vm.createEmptyFolder() }
        assertEquals(listOf("New Folder"), names(work, FilterType.A_Z))
    }

    @Test
    fun searchMatchesNamesIgnoringCaseAndEmptyKeyRestores() {
        add("Memo", FileType.Note, 1)
        add("Monday", FileType.Folder, 2)
        add("Notes", FileType.Note, 3, content = "mo")
        val found = next(vm.allFilesLiveData) { vm.setSearchKey("mo", false) }
        assertEquals(setOf("Memo", "Monday"), found.map { it.name }.toSet())
        assertEquals(3, next(vm.allFilesLiveData) { vm.setSearchKey("", false) }.size)
    }

    @Test
    fun backClimbsNestedFoldersToTheRoot() {
        val a = add("A", FileType.Folder, 1)
        add("B", FileType.Folder, 1, a)
        val folderA = repo.getFilesByParentId(null, FilterType.A_Z, false).single()
        val folderB = folderA.children!!.single()
        next(vm.allFilesLiveData) { vm.getFiles(folderB, false) }
        assertTrue(vm.checkHashBackButton())
        val inA = next(vm.allFilesLiveData) { vm.doBack(false) }
        assertEquals("A", vm.currentFolder?.name)
        assertEquals(listOf("B"), inA.map { it.name })
        assertFalse(vm.checkHashBackButton())
        next(vm.allFilesLiveData) { vm.doBack(false) }
        assertEquals(null, vm.currentFolder)
    }

    @Test
    fun moveRefusesDepthOffersFreeNameAndLeavesNoOrphans() {
        val top = add("Top", FileType.Folder, 1)
        val x = add("X", FileType.Folder, 2)
        add("Sub", FileType.Folder, 3, x)
        add("X", FileType.Folder, 4, top)
        val root = repo.getFilesByParentId(null, FilterType.A_Z, false)
        val topModel = root.first { it.name == "Top" }
        val xModel = root.first { it.name == "X" }
        // X holds a folder: 1 + 1 + 1 level under Top is too deep
        vm.moveFile = xModel
        vm.currentFolder = topModel
        next(vm.cancelMoveLiveData) { vm.moveFile() }
        // into a folder that already has an "X": a free name is offered, then used
        vm.moveFile = repo.getFilesByParentId(x, FilterType.A_Z, false).single()
        assertEquals("Sub", vm.moveFile?.name)
        vm.currentFolder = topModel
        add("Sub", FileType.Folder, 5, top)
        val clash = next(vm.unableToMoveLiveData) { vm.moveFile() }
        assertEquals("Sub 1", clash.newName)
        next(vm.moveCompletedLiveData) { vm.moveFolderWithNewName() }
        assertEquals(listOf("Sub", "Sub 1", "X"), names(top, FilterType.A_Z))
        assertEquals(listOf<String?>(), names(x, FilterType.A_Z))
        // a folder moved away leaves no child rows behind
        val y = add("Y", FileType.Folder, 6)
        add("note", FileType.Note, 7, y)
        vm.moveFile = repo.getFilesByParentId(null, FilterType.A_Z, false).first { it.name == "Y" }
        vm.currentFolder = topModel
        next(vm.moveCompletedLiveData) { vm.moveFile() }
        val rows = db.filesDao().queryFiles()
        assertTrue(rows.all { row -> row.parentId == null || rows.any { it.id == row.parentId } })
        assertEquals(listOf("note"), names(repo.getFilesByParentId(top, FilterType.A_Z, false).first { it.name == "Y" }.id, FilterType.A_Z))
        // a note saved without a title moves too, and isn't lost
        val untitled = repo.addFile(FileModel(type = FileType.Note, date = 8, content = "text"), null)
        vm.moveFile = repo.getFilesByParentId(null, FilterType.A_Z, false).first { it.id == untitled }
        next(vm.moveCompletedLiveData) { vm.moveFile() }
        assertEquals(listOf("text"), repo.getFilesByParentId(top, FilterType.A_Z, false).filter { it.name == null }.map { it.content })
    }
}
