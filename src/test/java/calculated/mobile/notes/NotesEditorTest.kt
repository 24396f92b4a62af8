package calculated.mobile.notes

import android.content.Intent
import android.net.Uri
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import calculated.mobile.notes.model.FileType
import calculated.mobile.notes.shared.dataStore.cache.PreferencesManager
import calculated.mobile.notes.shared.utils.AppConstants
import calculated.mobile.notes.views.notes.dialogs.AddFileDialogFragment
import calculated.mobile.notes.views.notes.dialogs.AddLinkDialogFragment
import calculated.mobile.notes.views.notes.dialogs.GoogleDriveDialogFragment
import calculated.mobile.notes.views.notes.fragments.AddNoteFragment
import calculated.mobile.notes.views.notes.fragments.NotesFragment
import java.util.zip.ZipInputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class NotesEditorTest : NotesUiTest() {

    private fun NotesFragment.editor(): AddNoteFragment {
        var editor: AddNoteFragment? = null
        waitFor { editor = parentFragmentManager.findFragmentByTag("add_note") as? AddNoteFragment; editor?.binding != null }
        return editor!!
    }

    private fun NotesFragment.newNote(): AddNoteFragment {
        binding!!.addFile.performClick()
        waitFor { childFragmentManager.findFragmentByTag("add_file")?.view != null }
        (childFragmentManager.findFragmentByTag("add_file") as AddFileDialogFragment).binding!!.addNote.performClick()
        return editor()
    }

    /** Confirms the latest dialog through its button with [id]. */
    private fun confirmDialog(id: Int) {
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<android.view.View>(id) != null }
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(id)!!.performClick()
    }

    /** The file of the last share: the stream of the chooser's ACTION_SEND, read back as bytes. */
    private fun NotesFragment.sharedBytes(): Pair<String, ByteArray> {
        var chooser: Intent? = null
        waitFor { chooser = started().firstOrNull { it.action == Intent.ACTION_CHOOSER }; chooser != null }
        val send = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        return uri.lastPathSegment!! to app.contentResolver.openInputStream(uri)!!.readBytes()
    }

    @Test
    fun writeNoteThenEditIt() {
        val notes = start()
        val editor = notes.newNote()
        editor.binding!!.noteTitleEdit.setText("Shopping")
        editor.binding!!.editor.html = "<b>milk</b>"
        editor.binding!!.icBack.performClick()
        notes.shown(listOf("Shopping"))
        notes.row("Shopping").performClick()
        val again = notes.editor()
        waitFor { again.binding!!.noteTitleEdit.text.toString() == "Shopping" }
        assertEquals("<b>milk</b>", again.binding!!.editor.html)
        again.binding!!.noteTitleEdit.setText("Groceries")
        again.binding!!.icBack.performClick()
        notes.shown(listOf("Groceries"))
    }

    @Test
    fun linkDialogValidatesThenInserts() {
        val editor = start().newNote()
        editor.binding!!.link.performClick()
        var dialog: AddLinkDialogFragment? = null
        waitFor { dialog = editor.childFragmentManager.findFragmentByTag("link") as? AddLinkDialogFragment; dialog?.view != null }
        val root = dialog!!.requireView()
        val name = root.findViewById<EditText>(R.id.link_name)!!
        val url = root.findViewById<EditText>(R.id.link_url)!!
        val save = root.findViewById<android.view.View>(R.id.save_button)!!
        save.performClick()
        assertEquals(app.getString(R.string.pretty_name_for_link), name.error)
        name.setText("x".repeat(26))
        save.performClick()
        assertEquals(app.getString(R.string.keep_names_short), name.error)
        name.setText("Docs")
        url.setText("not a url")
        save.performClick()
        assertEquals(app.getString(R.string.url_is_not_valid), url.error)
        url.setText("https://example.com/docs")
        // the page of the editor has loaded: its script calls go through from now on
        shadowOf(editor.binding!!.editor).webViewClient.onPageFinished(editor.binding!!.editor, "file:///android_asset/editor.html")
        save.performClick()
        waitFor { editor.childFragmentManager.findFragmentByTag("link") == null }
        assertEquals("javascript:RE.insertLink('https://example.com/docs', 'Docs');", shadowOf(editor.binding!!.editor).lastEvaluatedJavascript)
    }

    @Test
    fun moveNoteIntoFolder() {
        seed("Work" to FileType.Folder, "Memo" to FileType.Note)
        val notes = start()
        notes.shown(listOf("Memo", "Work"))
        notes.onFileAction(notes.filesAdapter!!.currentList[0], AppConstants.MOVE_ID)
        notes.shown(listOf("Work"))
        assertTrue(notes.binding!!.moveBar.isShown)
        notes.row("Work").performClick()
        notes.shown(listOf())
        notes.binding!!.moveHere.performClick()
        waitFor { (notes.childFragmentManager.findFragmentByTag("moved") as? DialogFragment)?.view != null }
        notes.shown(listOf("Memo"))
        assertFalse(notes.binding!!.moveBar.isShown)
    }

    @Test
    fun duplicateNoteAndDeleteFolderWithItsContents() {
        val (work) = seed("Work" to FileType.Folder, "Memo" to FileType.Note)
        seed("Plan" to FileType.Note, parent = work)
        val notes = start()
        notes.shown(listOf("Memo", "Work"))
        notes.onFileAction(notes.filesAdapter!!.currentList[0], AppConstants.DUPLICATE_ID)
        notes.shown(listOf("Memo", "Memo", "Work"))
        notes.onFileAction(notes.filesAdapter!!.currentList.first { it.name == "Work" }, AppConstants.DELETE_ID)
        confirmDialog(R.id.delete_button)
        notes.shown(listOf("Memo", "Memo"))
    }

    @Test
    fun shareNoteAsTextAndExportAllAsZip() {
        com.zenvavo.laurene.ui.activity.TapeTest.forgetFileProviderRoots()
        val (work) = seed("Work" to FileType.Folder)
        seed("My Note!" to FileType.Note, parent = work)
        val notes = start()
        notes.shown(listOf("Work"))
        notes.row("Work").performClick()
        notes.shown(listOf("My Note!"))
        notes.onFileAction(notes.filesAdapter!!.currentList[0], AppConstants.SHARE_ID)
        val (name, text) = notes.sharedBytes()
        assertEquals("my note_.txt", name)
        assertTrue(Regex("My Note!\\s+Modified \\d\\d/\\d\\d/19\\d\\d\\s*").matches(String(text)))
        notes.binding!!.exportAll.performClick()
        confirmDialog(R.id.continue_button)
        val (zipName, zip) = notes.sharedBytes()
        assertEquals("notes_export.zip", zipName)
        val entries = ZipInputStream(zip.inputStream()).use { z -> generateSequence { z.nextEntry?.name }.toList() }
        assertEquals(listOf("work/", "work/my note_.txt"), entries)
    }

    @Test
    fun storageNoticeShownOnce() {
        val notes = start(noticeShown = false)
        var notice: GoogleDriveDialogFragment? = null
        waitFor { notice = notes.childFragmentManager.findFragmentByTag("important") as? GoogleDriveDialogFragment; notice?.view != null }
        assertTrue(PreferencesManager.isShownImportant(app))
        notice!!.requireView().findViewById<android.view.View>(R.id.continue_button)!!.performClick()
        waitFor { notes.childFragmentManager.findFragmentByTag("important") == null }
        assertNull(start().childFragmentManager.findFragmentByTag("important"))
    }
}
