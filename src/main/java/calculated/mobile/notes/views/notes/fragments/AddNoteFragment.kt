/*
 * The note editor: a title and a rich-text body with a formatting toolbar (bold, italic,
 * underline, link, numbered and bullet lists, alignment). Back saves: a new note is inserted, a
 * changed one updated, also when the app goes to the background. Delete asks first; for a new note with text it asks to discard. More offers
 * duplicate, move and share. The editor is added over the list and pops itself when it closes.
 */
package calculated.mobile.notes.views.notes.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import calculated.mobile.notes.R
import calculated.mobile.notes.databinding.DialogDeleteNoteBinding
import calculated.mobile.notes.databinding.DialogDiscardChangesBinding
import calculated.mobile.notes.databinding.FragmentAddNoteBinding
import calculated.mobile.notes.model.FileModel
import calculated.mobile.notes.model.FileType
import calculated.mobile.notes.shared.utils.AppConstants
import calculated.mobile.notes.shared.utils.hideKeyboard
import calculated.mobile.notes.shared.utils.isHtmlEmpty
import calculated.mobile.notes.views.notes.dialogs.AddLinkDialogFragment
import calculated.mobile.notes.views.notes.viewModel.NotesViewModel
import calculated.mobile.notes.views.notes.viewModel.NotesViewModelFactory
import org.joda.time.DateTime

class AddNoteFragment : Fragment() {

    private val viewModel: NotesViewModel by activityViewModels { NotesViewModelFactory(this) }
    var binding: FragmentAddNoteBinding? = null

    /** The stored note being edited; null while a new note is written. */
    private var note: FileModel? = null
    private val noteId: Long? by lazy { arguments?.getLong(NOTE_ID, -1L)?.takeIf { it >= 0 } }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentAddNoteBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            editor.setPlaceholder(getString(R.string.notes_note))
            bold.setOnClickListener { editor.setBold() }
            italic.setOnClickListener { editor.setItalic() }
            underline.setOnClickListener { editor.setUnderline() }
            orderNumber.setOnClickListener { editor.setNumbers() }
            bullet.setOnClickListener { editor.setBullets() }
            alignmentLeft.setOnClickListener { editor.setAlignLeft() }
            alignmentCenter.setOnClickListener { editor.setAlignCenter() }
            alignmentEnd.setOnClickListener { editor.setAlignRight() }
            link.setOnClickListener { AddLinkDialogFragment.newInstance(null, null).show(childFragmentManager, "link") }
            icBack.setOnClickListener { close(save = true) }
            icDelete.setOnClickListener { deleteOrDiscard() }
            icMore.setOnClickListener { showMore(it) }
        }
        viewModel.urlLiveData.observe(viewLifecycleOwner) { link ->
            if (link != null) {
                viewModel.urlLiveData.value = null
                binding?.editor?.insertLink(link.first, link.second)
            }
        }
        noteId?.let { id ->
            viewModel.editableNoteLiveData.observe(viewLifecycleOwner) {
                if (it?.id == id && note == null) {
                    note = it
                    binding?.noteTitleEdit?.setText(it.name)
                    binding?.editor?.html = it.content
                }
            }
            viewModel.getEditableNote(id)
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { close(save = true) }
    }

    private fun title() = binding?.noteTitleEdit?.text?.toString().orEmpty()

    private fun html() = binding?.editor?.html.orEmpty()

    private fun changed(): Boolean = note.let {
        if (it == null) title().isNotEmpty() || !html().isHtmlEmpty()
        else it.name.orEmpty() != title() || it.content.orEmpty() != html()
    }

    private fun edited(it: FileModel) = it.copy(name = title(), content = html(), date = DateTime.now().millis)

    /** Autosave: a stored note keeps its changes when the app goes to the background. */
    override fun onStop() {
        super.onStop()
        val current = note ?: return
        if (changed()) note = edited(current).also { viewModel.updateNoteWithout(it) }
    }

    private fun close(save: Boolean) {
        if (save && changed()) {
            val current = note
            if (current == null) viewModel.insertNote(html(), title(), duplicate = false, autoSaved = false)
            else note = edited(current).also { viewModel.updateNote(it, false) }
        }
        hideKeyboard()
        parentFragmentManager.popBackStack()
    }

    private fun deleteOrDiscard() {
        val current = note
        when {
            current != null -> DialogDeleteNoteBinding.inflate(layoutInflater).run {
                confirm(root, cancelButton, deleteButton) {
                    viewModel.removeNote(current, false)
                    close(save = false)
                }
            }
            changed() -> DialogDiscardChangesBinding.inflate(layoutInflater).run {
                confirm(root, cancelButton, discardButton) { close(save = false) }
            }
            else -> close(save = false)
        }
    }

    private fun showMore(anchor: View) {
        val popup = PopupMenu(requireContext(), anchor)
        popup.menu.add(0, AppConstants.DUPLICATE_ID, 0, R.string.notes_duplicate)
        popup.menu.add(0, AppConstants.MOVE_ID, 0, R.string.notes_move)
        popup.menu.add(0, AppConstants.SHARE_ID, 0, R.string.notes_share)
        popup.setOnMenuItemClickListener { onMoreAction(it.itemId); true }
        popup.show()
    }

    fun onMoreAction(actionId: Int) {
        val current = note
        when (actionId) {
            AppConstants.DUPLICATE_ID -> {
                if (current == null) {
                    viewModel.insertNote(html(), title(), duplicate = false, autoSaved = true)
                    viewModel.insertNote(html(), title(), duplicate = true, autoSaved = false)
                } else {
                    viewModel.duplicate(edited(current), false, changed())
                }
                close(save = false)
            }
            AppConstants.MOVE_ID -> {
                if (current == null) {
                    viewModel.insertNoteToMove(html(), title())
                } else {
                    if (changed()) viewModel.updateNoteWithout(edited(current))
                    viewModel.moveFile = edited(current)
                    viewModel.openMoveModeLiveData.value = Unit
                }
                close(save = false)
            }
            AppConstants.SHARE_ID -> viewModel.createTxtFile(
                requireContext(),
                FileModel(name = title(), content = html(), type = FileType.Note, date = current?.date ?: DateTime.now().millis)
            )
        }
    }

    companion object {
        private const val NOTE_ID = "note_id"

        fun newInstance(id: Long?) = AddNoteFragment().apply {
            arguments = bundleOf(NOTE_ID to (id ?: -1L))
        }
    }
}
