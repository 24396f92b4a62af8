/*
 * The notes list: the folders and notes of the current folder, with search, sort, list or grid
 * view, in-place folder rename, drag onto a folder, the item menu (edit, rename, duplicate, move,
 * share, delete), move mode, export of all notes and the one-time storage notice. All state lives
 * in the activity's NotesViewModel, which the dialogs and the note editor share.
 */
package calculated.mobile.notes.views.notes.fragments

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.addCallback
import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import calculated.mobile.notes.R
import calculated.mobile.notes.databinding.DialogDeleteNoteBinding
import calculated.mobile.notes.databinding.DialogExportAllBinding
import calculated.mobile.notes.databinding.DialogNotEmptyFolderBinding
import calculated.mobile.notes.databinding.FragmentNotesBinding
import calculated.mobile.notes.model.FileDrawType
import calculated.mobile.notes.model.FileModel
import calculated.mobile.notes.model.FileType
import calculated.mobile.notes.model.FilterType
import calculated.mobile.notes.shared.dataStore.cache.PreferencesManager
import calculated.mobile.notes.shared.utils.AppConstants
import calculated.mobile.notes.shared.utils.hideKeyboard
import calculated.mobile.notes.shared.utils.openFragment
import calculated.mobile.notes.views.notes.adapters.FilesAdapter
import calculated.mobile.notes.views.notes.adapters.FilterSpinnerAdapter
import calculated.mobile.notes.views.notes.dialogs.AddFileDialogFragment
import calculated.mobile.notes.views.notes.dialogs.DialogMovedDialogFragment
import calculated.mobile.notes.views.notes.dialogs.FolderNameDialogFragment
import calculated.mobile.notes.views.notes.dialogs.GoogleDriveDialogFragment
import calculated.mobile.notes.views.notes.viewModel.NotesViewModel
import calculated.mobile.notes.views.notes.viewModel.NotesViewModelFactory
import io.reactivex.rxjava3.disposables.Disposable
import java.io.File
import kotlin.jvm.internal.Ref

class NotesFragment : Fragment() {

    val viewModel: NotesViewModel by activityViewModels { NotesViewModelFactory(this) }
    var binding: FragmentNotesBinding? = null
    var filesAdapter: FilesAdapter? = null
    var filterSpinnerAdapter: FilterSpinnerAdapter? = null

    /** Scroll offset (px) per folder id, -1L for the root, kept while a subfolder is open. */
    val scrollingPositions: MutableMap<Long, Int> = mutableMapOf()
    var searchClearedForMove = false
    var moveMode = false

    private var drawType = FileDrawType.Linear
    private var touchHelper: ItemTouchHelper? = null
    private var actions: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentNotesBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        actions?.dispose()
        binding = null
        filesAdapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        filesAdapter = FilesAdapter(this)
        setDrawType(drawType)
        binding.filesRecycler.addOnScrollListener(FilesScrollListener(binding))

        filterSpinnerAdapter = FilterSpinnerAdapter(requireContext(), FilterType.availableValues)
        binding.filterSpinner.adapter = filterSpinnerAdapter
        binding.filterSpinner.setSelection(viewModel.filterType.ordinal, false)
        binding.filterSpinner.onItemSelectedListener =
            FilterSpinnerItemListener(this, Ref.BooleanRef().apply { element = true }, binding)
        binding.edtSearch.addTextChangedListener(SearchTextWatcher(binding, this))
        binding.clearSearch.setOnClickListener {
            binding.edtSearch.setText("")
            binding.filesRecycler.post(ClearSearchScrollRunnable(this))
        }
        binding.backButton.setOnClickListener { goBack() }
        binding.viewType.setOnClickListener {
            setDrawType(if (drawType == FileDrawType.Linear) FileDrawType.Grid else FileDrawType.Linear)
        }
        binding.addFile.setOnClickListener {
            finishNameEditing()
            AddFileDialogFragment().show(childFragmentManager, "add_file")
        }
        binding.exportAll.setOnClickListener {
            DialogExportAllBinding.inflate(layoutInflater).run {
                confirm(root, cancelButton, continueButton) { viewModel.exportAll(requireContext()) }
            }
        }
        binding.moveHere.setOnClickListener { viewModel.moveFile() }
        binding.moveCancel.setOnClickListener { switchMoveMode(false) }

        viewModel.allFilesLiveData.observe(viewLifecycleOwner) { files ->
            files.forEach { it.activeForMove = it.id != viewModel.moveFile?.id }
            filesAdapter?.submitList(files) { binding.filesRecycler.post(SavedScrollRunnable(this, binding)) }
            binding.backButton.isVisible = viewModel.currentFolder != null
            binding.folderTitle.text = viewModel.currentFolder?.name ?: getString(R.string.notes_title)
        }
        actions = viewModel.actionSubject.subscribe {
            when (it) {
                NotesViewModel.Action.AddFolder -> viewModel.createEmptyFolder()
                NotesViewModel.Action.AddNote -> openNote(null)
                else -> Unit
            }
        }
        onEvent(viewModel.emptyFolderCreatedLiveData) { reload() }
        onEvent(viewModel.lastFileLiveData) { reload() }
        onEvent(viewModel.shareFileLiveData) { share(it) }
        onEvent(viewModel.openMoveModeLiveData) { switchMoveMode(true) }
        onEvent(viewModel.cancelMoveLiveData) {
            Toast.makeText(requireContext(), R.string.notes_move_too_deep, Toast.LENGTH_LONG).show()
        }
        // A move to the root posts a null name, so a finished move is told by moveFile instead.
        viewModel.moveCompletedLiveData.observe(viewLifecycleOwner) { name ->
            val type = viewModel.moveFile?.type ?: return@observe
            switchMoveMode(false)
            DialogMovedDialogFragment.newInstance(name ?: getString(R.string.notes_root), type)
                .show(childFragmentManager, "moved")
        }
        viewModel.unableToMoveLiveData.observe(viewLifecycleOwner) {
            val shown = childFragmentManager.findFragmentByTag("folder_name") as? DialogFragment
            if (it != null && shown == null) {
                FolderNameDialogFragment().show(childFragmentManager, "folder_name")
            } else if (it == null) {
                shown?.dismiss()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            if (!goBack()) {
                isEnabled = false
                requireActivity().onBackPressedDispatcher.onBackPressed()
                isEnabled = true
            }
        }
        if (!PreferencesManager.isShownImportant(requireContext())) {
            GoogleDriveDialogFragment.newInstance(false).show(childFragmentManager, "important")
        }
        reload()
    }

    /** Observes an event-like LiveData: each value is handled once, then cleared. */
    private fun <T> onEvent(live: MutableLiveData<T>, handle: (T) -> Unit) {
        live.observe(viewLifecycleOwner) { value ->
            if (value != null) {
                live.value = null
                handle(value)
            }
        }
    }

    private fun reload() = viewModel.getFiles(viewModel.currentFolder, moveMode)

    private fun setDrawType(type: FileDrawType) {
        val binding = binding ?: return
        drawType = type
        filesAdapter?.drawType = type
        binding.filesRecycler.layoutManager =
            if (type == FileDrawType.Grid) GridLayoutManager(requireContext(), 2) else LinearLayoutManager(requireContext())
        binding.filesRecycler.adapter = filesAdapter
        binding.viewType.setText(if (type == FileDrawType.Grid) R.string.notes_list else R.string.notes_grid)
        touchHelper?.attachToRecyclerView(null)
        touchHelper = ItemTouchHelper(
            if (type == FileDrawType.Grid) GridItemTouchCallback(this) else ItemTouchCallback(this)
        ).also { it.attachToRecyclerView(binding.filesRecycler) }
    }

    private fun switchMoveMode(on: Boolean) {
        moveMode = on
        binding?.moveBar?.isVisible = on
        if (!on) viewModel.moveFile = null
        reload()
    }

    /** Back inside the list: up one folder (out of a search: to the root), or out of move mode. */
    private fun goBack(): Boolean {
        finishNameEditing()
        val searching = !viewModel.search.isNullOrEmpty()
        if (!searching && viewModel.currentFolder == null) {
            if (!moveMode) return false
            switchMoveMode(false)
            return true
        }
        viewModel.doBack(moveMode)
        if (searching) binding?.edtSearch?.setText("")
        return true
    }

    fun onFileClick(file: FileModel) {
        if (file.editNameMode) return
        finishNameEditing()
        if (file.type == FileType.Folder) {
            binding?.filesRecycler?.let {
                scrollingPositions[viewModel.currentFolder?.id ?: -1L] = it.computeVerticalScrollOffset()
                it.scrollToPosition(0)
            }
            viewModel.getFiles(file, moveMode)
        } else if (!moveMode) {
            openNote(file.id)
        }
    }

    fun onFileAction(file: FileModel, actionId: Int) {
        finishNameEditing()
        when (actionId) {
            AppConstants.EDIT_ID -> openNote(file.id)
            AppConstants.RENAME_ID -> {
                val position = filesAdapter?.currentList?.indexOf(file) ?: return
                file.editNameMode = true
                filesAdapter?.notifyItemChanged(position)
                binding?.filesRecycler?.post(FocusOnEditRunnable(this, position))
            }
            AppConstants.DUPLICATE_ID -> viewModel.duplicate(file, moveMode, false)
            AppConstants.MOVE_ID -> {
                viewModel.moveFile = file
                switchMoveMode(true)
            }
            AppConstants.SHARE_ID -> viewModel.createTxtFile(requireContext(), file)
            AppConstants.DELETE_ID -> if (file.type == FileType.Folder && !file.children.isNullOrEmpty()) {
                DialogNotEmptyFolderBinding.inflate(layoutInflater).run {
                    confirm(root, cancelButton, deleteButton) { viewModel.removeFolderTree(file, moveMode) }
                }
            } else {
                DialogDeleteNoteBinding.inflate(layoutInflater).run {
                    confirm(root, cancelButton, deleteButton) {
                        if (file.type == FileType.Folder) viewModel.removeFolderTree(file, moveMode)
                        else viewModel.removeNote(file, moveMode)
                    }
                }
            }
        }
    }

    /** Ends an in-place folder rename, storing the new name when it changed. */
    fun finishNameEditing() {
        val adapter = filesAdapter ?: return
        adapter.currentList.forEachIndexed { position, file ->
            if (!file.editNameMode) return@forEachIndexed
            file.editNameMode = false
            val holder = binding?.filesRecycler?.findViewHolderForAdapterPosition(position) as? FilesAdapter.BaseVH
            val newName = holder?.name?.text?.toString()?.trim()
            if (!newName.isNullOrEmpty() && newName != file.name) {
                viewModel.updateFolder(file.copy(name = newName), moveMode)
            }
            adapter.notifyItemChanged(position)
            hideKeyboard()
        }
    }

    /** A drop of the item at [from] onto the item at [to]: moves it into [to] if that is a folder. */
    fun dragMove(from: Int, to: Int) {
        val list = filesAdapter?.currentList ?: return
        val source = list.getOrNull(from) ?: return
        val target = list.getOrNull(to) ?: return
        if (target.type != FileType.Folder || source.id == target.id) return
        if (viewModel.checkIfMoveAvailable(source, target)) {
            viewModel.moveFile = source
            viewModel.moveTo(source, target)
        } else {
            viewModel.cancelMoveLiveData.value = Unit
        }
    }

    private fun openNote(id: Long?) {
        finishNameEditing()
        openFragment(AddNoteFragment.newInstance(id), R.id.notes_container, "add_note", addToBackStack = true)
    }

    private fun share(file: File) {
        val context = requireContext()
        val uri = FileProvider.getUriForFile(context, context.getString(R.string.file_provider_authority), file)
        val send = Intent(Intent.ACTION_SEND)
            .setType(if (file.extension == "zip") "application/zip" else "text/plain")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(send, file.name))
    }
}

/** Shows a confirm dialog built from a dialog binding: [ok] runs [action], [cancel] closes it. */
fun Fragment.confirm(root: View, cancel: View, ok: View, action: () -> Unit) {
    val dialog = Dialog(requireContext())
    dialog.setContentView(root)
    cancel.setOnClickListener { dialog.dismiss() }
    ok.setOnClickListener {
        dialog.dismiss()
        action()
    }
    dialog.show()
}
