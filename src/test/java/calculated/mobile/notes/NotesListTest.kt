package calculated.mobile.notes

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import calculated.mobile.notes.model.FileType
import calculated.mobile.notes.shared.utils.AppConstants
import calculated.mobile.notes.shared.utils.FirebaseEventBuilder
import calculated.mobile.notes.views.notes.dialogs.AddFileDialogFragment
import calculated.mobile.notes.views.notes.fragments.NotesFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowLog

class NotesListTest : NotesUiTest() {
    @Test
    fun browseOpensFolderAndGoesBack() {
        val (work) = seed("Work" to FileType.Folder, "Memo" to FileType.Note)
        seed("Plan" to FileType.Note, parent = work)
        val notes = start()
        notes.shown(listOf("Memo", "Work"))
        notes.row("Work").performClick()
        notes.shown(listOf("Plan"))
        assertEquals("Work", notes.binding!!.folderTitle.text.toString())
        notes.binding!!.backButton.performClick()
        notes.shown(listOf("Memo", "Work"))
        // the screen relays the notes' analytics events under their name
        FirebaseEventBuilder.onEvent(notes.requireContext(), "notes_opened")
        waitFor { ShadowLog.getLogsForTag("Analytics").any { it.msg == "event notes_opened" } }
        // a re-created screen keeps one list
        screen.recreate()
        assertEquals(1, screen.get().supportFragmentManager.fragments.count { it is NotesFragment })
    }

    @Test
    fun sortAndGridView() {
        seed("b" to FileType.Note, "A" to FileType.Note, "c" to FileType.Folder)
        val notes = start()
        notes.shown(listOf("c", "A", "b"))
        notes.binding!!.filterSpinner.setSelection(2)
        notes.shown(listOf("A", "b", "c"))
        notes.binding!!.viewType.performClick()
        assertTrue(notes.binding!!.filesRecycler.layoutManager is GridLayoutManager)
        assertEquals("Folder", notes.row("c").findViewById<TextView>(R.id.file_type)!!.text.toString())
    }

    @Test
    fun searchFiltersAndClearRestores() {
        seed("Memo" to FileType.Note, "Monday" to FileType.Folder, "Plan" to FileType.Note)
        val notes = start()
        notes.shown(listOf("Plan", "Monday", "Memo"))
        notes.binding!!.edtSearch.setText("mo")
        notes.shown(listOf("Monday", "Memo"))
        notes.binding!!.clearSearch.performClick()
        notes.shown(listOf("Plan", "Monday", "Memo"))
    }

    @Test
    fun addSheetCreatesUniqueFolders() {
        val notes = start()
        repeat(2) {
            notes.binding!!.addFile.performClick()
            waitFor { notes.childFragmentManager.findFragmentByTag("add_file")?.view != null }
            (notes.childFragmentManager.findFragmentByTag("add_file") as AddFileDialogFragment).binding!!.addFolder.performClick()
            waitFor { notes.filesAdapter!!.itemCount == it + 1 }
        }
        notes.shown(listOf("New Folder 1", "New Folder"))
    }

    @Test
    fun renameInPlaceAndDragOntoFolder() {
        seed("Memo" to FileType.Note, "Old" to FileType.Folder)
        val notes = start()
        notes.shown(listOf("Old", "Memo"))
        val folder = notes.filesAdapter!!.currentList[0]
        notes.onFileAction(folder, AppConstants.RENAME_ID)
        val name = notes.row("Old").findViewById<EditText>(R.id.file_name)!!
        assertTrue(name.isEnabled)
        name.setText("Work")
        name.onEditorAction(EditorInfo.IME_ACTION_DONE)
        notes.shown(listOf("Work", "Memo"))
        notes.dragMove(1, 0)
        notes.shown(listOf("Work"))
        notes.row("Work").performClick()
        notes.shown(listOf("Memo"))
    }
}
