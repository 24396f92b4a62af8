/*
 * Backs a notes browser whose entries are notes and folders. It lists the children of the current
 * folder through the repository, writes adds, edits, deletes, copies and moves, and exports notes
 * as plain text or a zip for sharing. Mutating calls follow one order: write to the repository,
 * then stamp the dates of every ancestor folder through updateFolderDates, then reload the list
 * with getFiles. The mutable fields currentFolder, search, filterType, moveFile and newNoteToMove
 * are shared state that callers set before calling moveFile, continueMove or removeMoveNote. A
 * move copies the whole subtree under the new parent and then deletes the source.
 */
package calculated.mobile.notes.views.notes.viewModel

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import calculated.mobile.notes.model.FileModel
import calculated.mobile.notes.model.FileType
import calculated.mobile.notes.model.FilterType
import calculated.mobile.notes.model.MoveFolderModel
import calculated.mobile.notes.shared.dataStore.local.repository.FilesRepository
import calculated.mobile.notes.shared.utils.StringUtils
import calculated.mobile.notes.shared.utils.TXTWriter
import calculated.mobile.notes.shared.utils.getUniqueFileName
import io.reactivex.rxjava3.subjects.PublishSubject
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Paths
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.joda.time.DateTime

/**
 * Repository work runs in viewModelScope on Dispatchers.IO, so results reach observers through
 * postValue rather than through a main-thread set.
 */
class NotesViewModel(private val filesRepository: FilesRepository) : ViewModel() {

    /**
     * Folder whose children are shown; null means the root. getFiles and doBack set it, and
     * inserts, search, filter changes and moves read its id as the parent.
     */
    var currentFolder: FileModel? = null
    /**
     * Last search key; doBack checks it to decide between going up one level and jumping to the
     * root.
     */
    var search: String? = null
    /**
     * Entry chosen for a move; moveFile() and continueMove() read it and do nothing while it is
     * null.
     */
    var moveFile: FileModel? = null
    /**
     * Note created by insertNoteToMove, kept so removeMoveNote can delete it if the move is
     * abandoned.
     */
    var newNoteToMove: FileModel? = null
    var moveModeFromNote: Long? = null
    /**
     * Sort or filter passed to every listing query, except the export, which always uses
     * FilterType.TYPE.
     */
    var filterType: FilterType = FilterType.Newest


    /**
     * Each LiveData is created on first access; the Unit-typed ones carry nothing but the fact
     * that an event was posted.
     */
    val lastFileLiveData: MutableLiveData<Long> by lazy { MutableLiveData<Long>() }
    val allFilesLiveData: MutableLiveData<List<FileModel>> by lazy { MutableLiveData<List<FileModel>>() }
    val allFoldersCountLiveData: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }
    val allFilesCountLiveData: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }
    val urlLiveData: MutableLiveData<Pair<String, String>> by lazy { MutableLiveData<Pair<String, String>>() }
    val editUrlLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val cancelUrlLiveData: MutableLiveData<Unit> by lazy { MutableLiveData<Unit>() }
    val editableNoteLiveData: MutableLiveData<FileModel> by lazy { MutableLiveData<FileModel>() }
    val deletableFileModelLiveData: MutableLiveData<FileModel> by lazy { MutableLiveData<FileModel>() }
    val openAddNoteLiveData: MutableLiveData<Unit> by lazy { MutableLiveData<Unit>() }
    val openAddFolderLiveData: MutableLiveData<Unit> by lazy { MutableLiveData<Unit>() }
    val unableToMoveLiveData: MutableLiveData<MoveFolderModel> by lazy { MutableLiveData<MoveFolderModel>() }
    val continueMoveLiveData: MutableLiveData<MoveFolderModel> by lazy { MutableLiveData<MoveFolderModel>() }
    val cancelMoveLiveData: MutableLiveData<Unit> by lazy { MutableLiveData<Unit>() }

    val moveCompletedLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val noteOptionsCompletedLiveData: MutableLiveData<Unit> by lazy { MutableLiveData<Unit>() }
    val discardChangesLiveData: MutableLiveData<Unit> by lazy { MutableLiveData<Unit>() }

    val shareFileLiveData: MutableLiveData<File> by lazy { MutableLiveData<File>() }

    val openMoveModeLiveData: MutableLiveData<Unit> by lazy { MutableLiveData<Unit>() }

    val duplicateEventLiveData: MutableLiveData<FileType> by lazy { MutableLiveData<FileType>() }

    val openAddNoteDialogLiveData: MutableLiveData<Unit> by lazy { MutableLiveData<Unit>() }


    val cancelMoveLevel: MutableLiveData<FileModel> by lazy { MutableLiveData<FileModel>() }

    val emptyFolderCreatedLiveData: MutableLiveData<Unit> by lazy { MutableLiveData<Unit>() }

    /**
     * Choices of the add sheet; the list screen creates a folder or opens the note editor.
     */
    enum class Action { AddFolder, AddNote }

    val actionSubject: PublishSubject<Action> = PublishSubject.create()

    /**
     * A link from the link dialog, handed to the editor as (url, name) through urlLiveData.
     */
    fun onSaveLink(name: String, url: String) {
        urlLiveData.value = Pair(url, name)
    }

    /**
     * The name-clash dialog was cancelled: the move stays open for another destination.
     */
    fun closeFolderNameDialog() {
        unableToMoveLiveData.value = null
    }

    /**
     * Moves moveFile under the free name that the name-clash dialog offered.
     */
    fun moveFolderWithNewName() {
        val model = unableToMoveLiveData.value ?: return
        moveFile ?: return
        unableToMoveLiveData.value = null
        continueMove(model.newName, model.parent)
    }

    /**
     * currentFolder is assigned synchronously before the launch, so code that runs right after
     * this call already sees the new folder even though the list is posted later.
     */
    fun getFiles(folder: FileModel?, moveMode: Boolean) {
        currentFolder = folder
        viewModelScope.launch(Dispatchers.IO) {
            val files = filesRepository.getFilesByParentId(
                filterType = filterType,
                moveMode = moveMode,
                parentId = folder?.id,
            )
            allFilesLiveData.postValue(files)
        }
    }

    /**
     * Dates are refreshed from the folder's parent upward, not on the folder itself. getFiles
     * starts a further coroutine, so the reload begins only after the write has returned.
     */
    fun updateFolder(file: FileModel, moveMode: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            filesRepository.updateFile(file)
            updateFolderDates(file.parent)
            getFiles(currentFolder, moveMode)
        }
    }

    fun removeFolderTree(folder: FileModel, moveMode: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            filesRepository.deleteFilesTree(folder)
            updateFolderDates(folder.parent)
            getFiles(currentFolder, moveMode)
        }
    }

    /**
     * Passing the note itself works because updateFolderDates skips non-folder entries and climbs
     * to their parent.
     */
    fun updateNote(note: FileModel, moveMode: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            filesRepository.updateFile(note)
            updateFolderDates(note)
            getFiles(currentFolder, moveMode)
        }
    }

    /**
     * Same write and date refresh as updateNote, but the shown list is not reloaded.
     */
    fun updateNoteWithout(note: FileModel) {
        viewModelScope.launch(Dispatchers.IO) {
            filesRepository.updateFile(note)
            updateFolderDates(note)
        }
    }

    /**
     * Filtering happens in memory after the full listing loads. The match is a case-insensitive
     * substring test on the name: the key "mo" keeps "Memo" and "Monday". Entries with a null name
     * drop out whenever a key is set. A null or empty key posts the list unfiltered.
     */
    fun setSearchKey(searchKey: String?, moveMode: Boolean) {
        search = searchKey
        viewModelScope.launch(Dispatchers.IO) {
            val key = search
            val files = filesRepository.getFilesByParentId(
                filterType = filterType,
                moveMode = moveMode,
                parentId = currentFolder?.id,
            )
            allFilesLiveData.postValue(
                if (key.isNullOrEmpty()) files
                else files.filter { it.name?.contains(key, ignoreCase = true) == true }
            )
        }
    }

    fun getEditableNote(id: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            editableNoteLiveData.postValue(filesRepository.getFileById(id, filterType))
        }
    }

    /**
     * The new note goes into currentFolder. duplicate only posts the duplicate event. An autosave
     * suppresses lastFileLiveData, so observers get the new id only for explicit saves.
     */
    fun insertNote(content: String?, title: String?, duplicate: Boolean, autoSaved: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            val note = FileModel(
                name = title,
                content = content,
                type = FileType.Note,
                date = DateTime.now().millis,
            )
            val noteId = filesRepository.addFile(file = note, parentId = currentFolder?.id)
            updateFolderDates(currentFolder)
            if (duplicate) {
                duplicateEventLiveData.postValue(FileType.Note)
            }
            if (!autoSaved) {
                lastFileLiveData.postValue(noteId)
            }
        }
    }

    fun getDeletableFileModel(id: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            deletableFileModelLiveData.postValue(filesRepository.getFileById(id, filterType))
        }
    }

    /**
     * A null list does nothing. Each file is written on its own, with no date refresh and no
     * reload.
     */
    fun updateEditedFolder(files: List<FileModel>?) {
        viewModelScope.launch(Dispatchers.IO) {
            files?.forEach { filesRepository.updateFile(it) }
        }
    }

    fun removeNote(note: FileModel, moveMode: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            filesRepository.deleteFile(note)
            updateFolderDates(note.parent)
            getFiles(currentFolder, moveMode)
        }
    }

    /**
     * True only when the current folder has a parent with a non-null id. At the root, or inside a
     * top-level folder, it returns false.
     */
    fun checkHashBackButton(): Boolean {
        val parentId = currentFolder?.parent?.id
        return parentId != null
    }

    /**
     * While a search key is set, back jumps straight to the root instead of the parent. The key
     * itself is left in place, and getFiles reloads the list unfiltered.
     */
    fun doBack(moveMode: Boolean) {
        currentFolder = if (search.isNullOrEmpty()) {
            currentFolder?.parent
        } else {
            null
        }
        getFiles(currentFolder, moveMode)
    }

    /**
     * The export directory is wiped and recreated first, so earlier exports never leak into the
     * zip. The tree is written from the root down, zipped to notes_export.zip in the cache, and
     * that file is posted for sharing.
     */
    fun exportAll(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            val exportDirectory = File(context.cacheDir, "notes_export")
            exportDirectory.deleteRecursively()
            exportDirectory.mkdirs()
            exportFolderToTxt(null, exportDirectory.absolutePath)
            val zipFile = File(context.cacheDir, "notes_export.zip")
            createZipFolder(exportDirectory.absolutePath, zipFile.absolutePath)
            shareFileLiveData.postValue(zipFile)
        }
    }

    /**
     * The generated id is stored back on the object so that removeMoveNote can later delete this
     * exact row. The note becomes both the placeholder and the move target before move mode opens.
     */
    fun insertNoteToMove(content: String?, title: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            val note = FileModel(
                name = title,
                content = content,
                type = FileType.Note,
                date = DateTime.now().millis,
            )
            note.id = filesRepository.addFile(file = note, parentId = currentFolder?.id)
            newNoteToMove = note
            moveFile = note
            openMoveModeLiveData.postValue(Unit)
        }
    }

    /**
     * Link markup is extracted and the HTML is converted to plain text before writing. note.date
     * and note.name must be non-null, or the coroutine fails at the !!. An empty name gives the
     * file name "untitled". The posted File is the one the writer returns.
     */
    fun createTxtFile(context: Context, note: FileModel) {
        viewModelScope.launch(Dispatchers.IO) {
            val directory = context.cacheDir.absolutePath
            val contentText = StringUtils
                .fromHtml(StringUtils.extractLinks(note.content))
                .trim()
            val sdf = SimpleDateFormat("MM/dd/yyyy", Locale.US)
            val dateText = sdf.format(Date(note.date!!))
            val text = "${note.name}\n\n$contentText\n\nModified $dateText"
            val fileName = note.name!!.ifEmpty { "untitled" }
            val file = TXTWriter.createTxtFileInDirectory(
                directory = directory,
                fileName = fileName,
                content = listOf(
                    text,
                ),
                canOverwrite = true,
            )
            shareFileLiveData.postValue(file)
        }
    }

    /**
     * The filter is stored before the launch so later listings use it. The posted list is not
     * narrowed by search.
     */
    fun changeFilterType(filter: FilterType, moveMode: Boolean) {
        this.filterType = filter
        viewModelScope.launch(Dispatchers.IO) {
            val files = filesRepository.getFilesByParentId(
                filterType = filterType,
                moveMode = moveMode,
                parentId = currentFolder?.id,
            )
            allFilesLiveData.postValue(files)
        }
    }

    /**
     * Depth check, where a total below 3 is allowed. A note always passes. A folder counts 1, plus
     * 1 if any direct child is a folder. Each level from destination up to the root adds 1.
     * Example: a folder holding a subfolder scores 1+1=2 into the root and is allowed, but 1+1+1=3
     * into a top-level folder and is refused. A null movedFile counts only the destination chain.
     */
    fun checkIfMoveAvailable(movedFile: FileModel?, destination: FileModel?): Boolean {
        var foldersCount = 0
        if (movedFile?.type == FileType.Note) {
            return true
        }
        if (movedFile?.type == FileType.Folder) {
            foldersCount += 1
            val folderChild = movedFile.children?.find { it.type == FileType.Folder }
            if (folderChild != null) {
                foldersCount += 1
            }
        }
        var level: FileModel? = destination

        while (level != null) {
            foldersCount += 1
            level = level.parent
        }

        return foldersCount < 3
    }

    /**
     * moveFile is renamed in place, then its subtree is copied under parent with a sibling-unique
     * name. The source is removed after the copy, as in moveTo.
     */
    fun continueMove(name: String, parent: FileModel?) {
        viewModelScope.launch(Dispatchers.IO) {
            val file = moveFile ?: return@launch
            file.name = name
            addNoteTree(note = file, parentId = parent?.id, checkName = true)
            filesRepository.deleteFilesTree(file)
            updateFolderDates(parent)
            moveCompletedLiveData.postValue(name)
        }
    }

    /**
     * Walks up the parent chain recursively and stops at a null parent. Note entries are skipped
     * but the climb continues past them. A folder without an id gets no write yet still passes the
     * climb upward. The writes run on the caller's thread, which is IO everywhere this is called.
     */
    fun updateFolderDates(folder: FileModel?) {
        if (folder != null) {
            val fileType = folder.type
            if (fileType != FileType.Folder) {
                updateFolderDates(folder.parent)
                return
            }
            val now = DateTime.now().millis
            val parentId = folder.id
            if (parentId != null) {
                Log.e("modifyDate", "folder ${folder.name} date is $now")
                filesRepository.updateFolderDate(
                    id = parentId,
                    date = now,
                )
            }
            updateFolderDates(folder.parent)
        }
    }

    /**
     * The copy gets a fresh date and a null id so the repository inserts a new row. Children are
     * then inserted recursively under that new id. Only the top level gets a unique name. With
     * checkName set and a null name, the copy is inserted with its null name.
     */
    fun addNoteTree(note: FileModel, parentId: Long?, checkName: Boolean) {
        val newFile = note.copy().also {
            it.date = DateTime.now().millis
        }
        val name = newFile.name
        if (checkName && name != null) {
            val updatedName = uniqueFolderName(parentId, name)
            newFile.name = updatedName
        }
        newFile.id = null
        val newFileId = filesRepository.addFile(file = newFile, parentId = parentId)
        newFile.children?.forEach {
            addNoteTree(note = it, parentId = newFileId, checkName = false)
        }
    }

    /**
     * Probes name, then "name 1", "name 2" and so on, returning the first that does not exist
     * under parentId. Example: if "New Folder" and "New Folder 1" exist, the result is "New Folder
     * 2". Each probe is one repository query.
     */
    fun uniqueFolderName(parentId: Long?, name: String): String {
        val exists = filesRepository.isFolderNameExists(parentId = parentId, name = name)
        if (!exists) {
            return name
        }
        var finalValue = ""
        for (index in 1..Int.MAX_VALUE) {
            val newValue = name + " $index"
            finalValue = newValue
            val newElementExists = filesRepository.isFolderNameExists(
                parentId = parentId,
                name = newValue,
            )
            if (!newElementExists) {
                break
            }
        }
        return finalValue
    }

    /**
     * When edited is true, the copy is first written while it still carries the original id, which
     * updates the original row with a fresh date. The id is then cleared and the copy is inserted
     * as a new row beside the original.
     */
    private fun duplicateNote(fileModel: FileModel, edited: Boolean) {
        val newFile = fileModel.copy()
        if (edited) {
            newFile.date = DateTime.now().millis
            filesRepository.updateFile(newFile)
        }
        newFile.id = null
        newFile.date = DateTime.now().millis
        filesRepository.addFile(file = newFile, parentId = newFile.parent?.id)
    }

    /**
     * walkTopDown visits directories before their contents. Entry names are made relative by
     * stripping the export root and the leading slash, so .../notes_export/Work/a.txt becomes
     * "Work/a.txt". Directories get a trailing slash and files have their bytes streamed in. The
     * export root itself is skipped, as it would give a bare "/" entry.
     */
    @Throws(IOException::class)
    private fun createZipFolder(inputDirectoryPath: String, outputZipPath: String) {
        val inputDirectory = File(inputDirectoryPath)
        val outputZipFile = File(outputZipPath)
        ZipOutputStream(BufferedOutputStream(FileOutputStream(outputZipFile))).use { zipOut ->
            inputDirectory.walkTopDown().drop(1).forEach { file ->
                // Entry path relative to the exported directory
                val zipFileName = file.absolutePath
                    .removePrefix(inputDirectory.absolutePath)
                    .removePrefix("/")
                zipOut.putNextEntry(ZipEntry(zipFileName + if (file.isDirectory) "/" else ""))
                if (file.isFile) {
                    FileInputStream(file).use { it.copyTo(zipOut) }
                }
            }
        }
    }

    /**
     * The model's type is posted so observers can tell whether a note or a folder was duplicated.
     */
    fun duplicate(model: FileModel, moveMode: Boolean, edited: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            duplicateNote(model, edited)
            duplicateEventLiveData.postValue(model.type)
            getFiles(currentFolder, moveMode)
        }
    }

    /**
     * Copy-then-delete: the moved entries end up with new ids. The parent's name is posted, or
     * null for the root.
     */
    fun moveTo(file: FileModel?, parent: FileModel?) {
        viewModelScope.launch(Dispatchers.IO) {
            val movedFile = file ?: return@launch
            addNoteTree(note = movedFile, parentId = parent?.id, checkName = true)
            filesRepository.deleteFilesTree(movedFile)
            updateFolderDates(parent)
            moveCompletedLiveData.postValue(parent?.name)
        }
    }

    /**
     * currentFolder is the destination. When the depth check fails, the move is cancelled instead;
     * a folder whose name is taken there is offered a free name first; moveTo starts its own
     * coroutine.
     */
    fun moveFile() {
        viewModelScope.launch(Dispatchers.IO) {
            val file = moveFile ?: return@launch
            val name = file.name
            if (!checkIfMoveAvailable(file, currentFolder)) {
                cancelMoveLiveData.postValue(Unit)
            } else if (file.type == FileType.Folder && name != null &&
                filesRepository.isFolderNameExists(currentFolder?.id, name)
            ) {
                unableToMoveLiveData.postValue(
                    MoveFolderModel(name, uniqueFolderName(currentFolder?.id, name), currentFolder)
                )
            } else {
                moveTo(file, currentFolder)
            }
        }
    }

    /**
     * No-op if insertNoteToMove never ran. newNoteToMove is not cleared afterward.
     */
    fun removeMoveNote(moveMode: Boolean) {
        val note = newNoteToMove ?: return
        removeNote(note, moveMode)
    }

    /**
     * Named "New Folder", or "New Folder 1" and so on if that name is taken in the current folder.
     */
    fun createEmptyFolder() {
        viewModelScope.launch(Dispatchers.IO) {
            val parent = currentFolder
            val folder = FileModel(
                name = uniqueFolderName(parent?.id, "New Folder"),
                type = FileType.Folder,
                date = DateTime.now().millis,
            )
            filesRepository.addFile(file = folder, parentId = parent?.id)
            updateFolderDates(parent)
            emptyFolderCreatedLiveData.postValue(Unit)
        }
    }

    /**
     * Recursively mirrors the tree: every child of folderId is listed, each folder becomes a
     * subdirectory and is exported into, and each note becomes a text file. Directory names go
     * through getUniqueFileName because Files.createDirectory throws if the path already exists.
     * Each note needs a non-null date and name.
     */
    @Throws(IOException::class)
    fun exportFolderToTxt(folderId: Long?, path: String) {
        val models = filesRepository.getFilesByParentId(
            filterType = FilterType.TYPE,
            moveMode = false,
            parentId = folderId,
        )
        models.forEach { noteModel ->
            if (noteModel.type == FileType.Folder) {
                val destination = path + File.separator + getUniqueFileName(
                    path = path,
                    fn = noteModel.name.toString(),
                    ex = "",
                )
                // This path shadows the parameter only inside the folder branch; note files still
                // use the parameter.
                val path = Paths.get(destination)
                Files.createDirectory(path)
                exportFolderToTxt(noteModel.id, destination)
                return@forEach
            }
            val title = noteModel.name
            val contentText = StringUtils
                .fromHtml(StringUtils.extractLinks(noteModel.content))
                .trim()
            val sdf = SimpleDateFormat("MM/dd/yyyy", Locale.US)
            val dateText = sdf.format(Date(noteModel.date!!))
            val text = "$title\n\n$contentText\n\nModified $dateText"
            TXTWriter.createTxtFileInDirectory(
                directory = path,
                fileName = noteModel.name!!.ifEmpty { "untitled" },
                content = listOf(
                    text,
                ),
                canOverwrite = false,
            )
        }

    }
}
