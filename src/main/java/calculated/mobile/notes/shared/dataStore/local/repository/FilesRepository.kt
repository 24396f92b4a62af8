/*
 * Maps between the FileModel tree used by the app and flat FileEntity rows in FilesDao, and reads
 * and writes those rows through the DAO. Reads go entity to model. toFileModel rebuilds each
 * parent chain with loadFileModel, one DAO lookup per ancestor. getFilesByParentId and
 * searchFilesByParentId recurse through the rows to build whole subtrees, then sort them in memory
 * by the chosen FilterType. Writes go model to entity through toFileEntity, taking the parent id
 * from the caller or from the model's parent.
 */
package calculated.mobile.notes.shared.dataStore.local.repository

import android.text.Html
import android.util.Log
import calculated.mobile.notes.model.FileModel
import calculated.mobile.notes.model.FileType
import calculated.mobile.notes.model.FilterType
import calculated.mobile.notes.shared.dataStore.local.dao.FilesDao
import calculated.mobile.notes.shared.dataStore.local.entity.FileEntity

/**
 * The repository holds no state of its own apart from the DAO, so every result reflects the
 * database at the moment of the call.
 */
class FilesRepository(private val fileDao: FilesDao) {

    /**
     * A null model id becomes 0L, and the type is stored as its enum ordinal. Reordering FileType
     * constants therefore changes what existing rows decode to through FileType.fromValue. The
     * parent link comes only from the parentId argument, not from model.parent.
     */
    fun toFileEntity(model: FileModel, parentId: Long?): FileEntity {
        return FileEntity(
            id = model.id ?: 0L,
            name = model.name,
            content = model.content,
            clearContent = model.clearContent,
            parentId = parentId,
            date = model.date,
            type = model.type?.ordinal,
            need_edit = model.needToEdit
        )
    }

    /**
     * Walks up the ancestor chain recursively, one getFileById call per level, and stops when a
     * parentId is null or its row is missing. Example: for a file in folder B inside root folder
     * A, this loads B, then A, then stops on A's null parentId, so the chain depth equals the
     * number of ancestors. Ancestors carry null children, so they are never expanded downward.
     */
    private fun loadFileModel(parentId: Long?): FileModel? {
        return parentId?.let { id ->
            fileDao.getFileById(id)?.let { fileEntity ->
                FileModel(
                    id = fileEntity.id,
                    name = fileEntity.name,
                    parent = loadFileModel(fileEntity.parentId),
                    children = null,
                    type = FileType.fromValue(fileEntity.type),
                    content = fileEntity.content,
                    date = fileEntity.date,
                    clearContent = fileEntity.clearContent,
                    needToEdit = fileEntity.need_edit
                )
            }
        }
    }



    /**
     * Returns whatever insertFile returns for the new row; the parent link is the parentId
     * argument, not file.parent.
     */
    fun addFile(file: FileModel, parentId: Long?): Long {
        val fileEntity = toFileEntity(file, parentId)
        return fileDao.insertFile(fileEntity)
    }


    /**
     * Every call triggers a full ancestor walk through loadFileModel, so building an n-node
     * subtree costs n ancestor chains of DAO reads. A null children list stays null; otherwise it
     * is copied into a new mutable list.
     */
    fun toFileModel(
        fileEntity: FileEntity,
        children: List<FileModel>?
    ): FileModel {
        return FileModel(
            id = fileEntity.id,
            name = fileEntity.name,
            parent = loadFileModel(fileEntity.parentId),
            children = children?.toMutableList(),
            type = FileType.fromValue(fileEntity.type),
            content = fileEntity.content,
            clearContent = fileEntity.clearContent,
            date = fileEntity.date,
            needToEdit = fileEntity.need_edit
        )
    }



    /**
     * The entity is rebuilt from the model, so it carries the model's current fields, with the
     * parent id taken from file.parent.
     */
    suspend fun deleteFile(file: FileModel) {
        val fileEntity = toFileEntity(file, file.parent?.id)
        fileDao.deleteFile(fileEntity)
    }


    /**
     * Deletes by id in pre-order: the node first, then each child. It only reaches children
     * already loaded into the model, so a model with null children deletes just itself. A null id
     * skips that node's delete, but its children are still visited.
     */
    fun deleteFilesTree(fileModel: FileModel) {
        // Delete the current fileModel recursively
        fileModel.let { model ->
            model.id?.let { fileDao.deleteFile(it) } // Delete the file itself

            // Recursively delete children if they exist
            model.children?.forEach { child ->
                deleteFilesTree(child) // Recursive call to delete child files
            }
        }
    }


    /**
     * Despite the name, returns a count; a null DAO result counts as 0.
     */
    fun getAllFiles(): Int {
        return fileDao.queryFiles()?.size ?: 0
    }

    /**
     * Builds flat models with null parent and children, so no ancestor or child lookups are made
     * per note.
     */
    fun getAllNotes(): MutableList<FileModel> {
        val allNotes = fileDao.getAllNotes()
        val fileModelList = mutableListOf<FileModel>()

        for (fileEntity in allNotes) {
            val fileModel = FileModel(
                id = fileEntity.id,
                name = fileEntity.name,
                parent = null,
                children = null,
                type = FileType.fromValue(fileEntity.type),
                content = fileEntity.content,
                clearContent = fileEntity.clearContent,
                date = fileEntity.date,
                needToEdit = fileEntity.need_edit
            )
            fileModelList.add(fileModel)
        }

        return fileModelList
    }

    /**
     * Children are loaded with moveMode false, so the subtree holds all item types rather than
     * folders only.
     */
    suspend fun getFileById(id: Long, filterType: FilterType): FileModel? {
        val fileEntity = fileDao.getFileById(id)

        return fileEntity?.let {
            val children = getFilesByParentId(it.id, filterType,false)
            // Create a FileModel with the children
            toFileModel(
                it,
                children
            )
        }
    }


    /**
     * Each branch picks the DAO query matching the filter. In moveMode it uses the folder-only
     * variant with FileType.Folder's ordinal. It then recurses with the same filter and moveMode
     * to attach full subtrees, and returns a new sorted list. The in-memory sort decides the final
     * order of each level, whatever order the DAO query returned.
     */
    fun getFilesByParentId(parentId: Long?, filterType: FilterType,moveMode:Boolean): List<FileModel> {
        val files = mutableListOf<FileModel>()

        return when (filterType) {
            FilterType.A_Z -> {
                val fileEntities =
                    if (moveMode) {
                        fileDao.getAZFoldersByParentId(parentId ,FileType.Folder.ordinal)
                    } else {
                        fileDao.getAZFilesByParentId(parentId)
                    }
                for (fileEntity in fileEntities) {
                    // Recursion ends at rows that have no children; each child model is also
                    // tagged with the same moveMode.
                    val children = getFilesByParentId(fileEntity.id, filterType,moveMode) // Recursive call
                    files.add(
                        toFileModel(
                            fileEntity,
                            children
                        ).apply { this.moveMode = moveMode }
                    ) // Create FileModel with children
                }
                // This first sort only feeds the debug log; the returned list comes from the
                // separate sort below.
                files.sortAZTakingTitleAndContentIntoAccount().forEachIndexed { index, file ->
                    Log.d("SortedFilesA_Z", "Index: $index, Name: ${file.name},  Note: ${file.content},Date: ${file.date}")
                }
                files.sortAZTakingTitleAndContentIntoAccount()
            }

            FilterType.Z_A -> {
                val fileEntities =
                    if (moveMode) {
                        fileDao.getZAFoldersByParentId(parentId ,FileType.Folder.ordinal)
                    } else {
                        fileDao.getZAFilesByParentId(parentId)
                    }
                for (fileEntity in fileEntities) {
                    val children = getFilesByParentId(fileEntity.id, filterType,moveMode) // Recursive call
                    files.add(toFileModel(fileEntity, children).apply { this.moveMode = moveMode }) // Create FileModel with children
                }
                files.sortZATakingTitleAndContentIntoAccount()
            }

            FilterType.Newest -> {
                val fileEntities =
                    if (moveMode) {
                        fileDao.getNewestFoldersByParentId(parentId ,FileType.Folder.ordinal)
                    } else {
                        fileDao.getNewestFilesByParentId(parentId)
                    }
                for (fileEntity in fileEntities) {
                    val children =
                        getFilesByParentId(fileEntity.id, filterType,moveMode) // Recursive call
                    files.add(toFileModel(fileEntity, children).apply { this.moveMode = moveMode }) // Create FileModel with children
                }
                // Ties on date keep insertion order because sortedByDescending is stable.
                files.sortedByDescending { it.date } // Sorting by newest date
            }

            FilterType.Oldest -> {
                val fileEntities =
                    if (moveMode) {
                        fileDao.getOldestFoldersByParentId(parentId ,FileType.Folder.ordinal)
                    } else {
                        fileDao.getOldestFilesByParentId(parentId)
                    }
                for (fileEntity in fileEntities) {
                    val children =
                        getFilesByParentId(fileEntity.id, filterType,moveMode) // Recursive call
                    files.add(toFileModel(fileEntity, children).apply { this.moveMode = moveMode }) // Create FileModel with children
                }
                files.sortedBy { it.date } // Sorting by oldest date
            }

            FilterType.TYPE -> {
                val fileEntities =
                    if (moveMode) {
                        fileDao.getTypedFoldersByParentId(parentId ,FileType.Folder.ordinal)
                    } else {
                        fileDao.getTypedFilesByParentId(parentId)
                    }
                for (fileEntity in fileEntities) {
                    val children =
                        getFilesByParentId(fileEntity.id, filterType,moveMode) // Recursive call
                    files.add(toFileModel(fileEntity, children).apply { this.moveMode = moveMode }) // Create FileModel with children
                }
                // Enum comparison uses declaration order, so items group by FileType constant
                // order and each group lists the newest first.
                files.sortedWith(compareBy<FileModel> { it.type }.thenByDescending { it.date }) // Sorting by item type and then by newest date
            }
        }
    }


    fun getFoldersCount(): Int {
        // Counts rows whose type equals Folder's ordinal; a null result counts as 0.
        return fileDao.queryFolders(FileType.Folder.ordinal)?.size ?: 0

    }

    /**
     * True only when the DAO returns a non-null, non-empty result for that name among folders
     * under parentId; a null parentId is passed through unchanged.
     */
    fun isFolderNameExists(parentId: Long?, name: String): Boolean {
        return !fileDao.isFolderExists(parentId, name, FileType.Folder.ordinal).isNullOrEmpty()
    }

    fun removeOldName(id: Long?) {
        fileDao.updateFolderName(id, "") // Clear old name
    }

    /**
     * Collects matches at this level, then searches every folder under parentId whatever its own
     * name. Those folders come from an unfiltered folder query, so matches at any depth are
     * flattened into one list and sorted together. Each matching item still gets its full
     * unfiltered subtree. A match inside a matching folder therefoe appears both in that folder's
     * children and as its own entry.
     */
    fun searchFilesByParentId(
        parentId: Long?,
        search: String?,
        filterType: FilterType,
        moveMode: Boolean
    ): List<FileModel> {
        val files = mutableListOf<FileModel>()

        return when (filterType) {
            FilterType.A_Z -> {
                val fileEntities =
                    if (moveMode) {
                        fileDao.searchAZFoldersByParentId(parentId, search, FileType.Folder.ordinal)
                    } else {

                        // Sorts matches by the title, or by the content's plain text with HTML
                        // markup stripped when the title is null or empty. The final sort
                        // re-orders everything, but because sortedWith is stable, this order still
                        // breaks ties among entries with equal keys.
                        fileDao.searchAZFilesByParentId(parentId, search)
                            .sortedWith(compareBy<FileEntity> {
                                // Title if present, otherwise the plain text of the content
                                if (it.name.isNullOrEmpty()) {
                                    Html.fromHtml(it.content.orEmpty(), Html.FROM_HTML_MODE_LEGACY).toString()
                                } else {
                                    it.name
                                }
                            })
                    }
                // These folders are the recursion targets below and are fetched without the search
                // term, so the search descends into every subfolder.
                val folders = fileDao.getAZFoldersByParentId(parentId, FileType.Folder.ordinal)

                for (fileEntity in fileEntities) {
                    val children =
                        getFilesByParentId(fileEntity.id, filterType, moveMode) // Recursive call
                    files.add(
                        toFileModel(
                            fileEntity,
                            children
                        ).apply { this.moveMode = moveMode }
                    ) // Create FileModel with children
                }
                for (folder in folders) {
                    // Recursive results are already flattened and are appended after this level's
                    // matches, before the final sort.
                    val folderContents = searchFilesByParentId(folder.id, search, filterType, moveMode)
                    files.addAll(folderContents)
                }
                // Sorting here orders the combined matches from all depths, not just this level.
                files.sortAZTakingTitleAndContentIntoAccount()
            }

            FilterType.Z_A -> {
                val fileEntities =
                    if (moveMode) {
                        fileDao.searchZAFoldersByParentId(parentId, search, FileType.Folder.ordinal)
                    } else {
                        // Mirror of the A_Z pre-sort in descending order, with the same
                        // title-or-plain-text key.
                        fileDao.searchZAFilesByParentId(parentId, search)
                            .sortedWith(compareByDescending<FileEntity> {
                                // Title if present, otherwise the plain text of the content
                                if (it.name.isNullOrEmpty()) {
                                    Html.fromHtml(it.content.orEmpty(), Html.FROM_HTML_MODE_LEGACY).toString()
                                } else {
                                    it.name
                                }
                            })
                    }
                val folders = fileDao.getZAFoldersByParentId(parentId,FileType.Folder.ordinal)

                for (fileEntity in fileEntities) {
                    val children =
                        getFilesByParentId(fileEntity.id, filterType, moveMode) // Recursive call
                    files.add(
                        toFileModel(
                            fileEntity,
                            children
                        ).apply { this.moveMode = moveMode }
                    ) // Create FileModel with children
                }
                for (folder in folders) {
                    val folderContents = searchFilesByParentId(folder.id, search, filterType, moveMode)
                    files.addAll(folderContents) // Add the results to the files list
                }

                files.sortZATakingTitleAndContentIntoAccount()
            }

            FilterType.Newest -> {
                val fileEntities =
                    if (moveMode) {
                        fileDao.searchNewestFoldersByParentId(
                            parentId,
                            search,
                            FileType.Folder.ordinal
                        )
                    } else {
                        fileDao.searchNewestFilesByParentId(parentId, search)
                    }
                // Same unfiltered folder listing as the other branches; only its DAO query
                // differs.
                val folders = fileDao.getNewestFoldersByParentId(parentId,FileType.Folder.ordinal)

                for (fileEntity in fileEntities) {
                    val children =
                        getFilesByParentId(fileEntity.id, filterType, moveMode) // Recursive call
                    files.add(
                        toFileModel(
                            fileEntity,
                            children
                        ).apply { this.moveMode = moveMode }
                    ) // Create FileModel with children
                }
                for (folder in folders) {
                    val folderContents = searchFilesByParentId(folder.id, search, filterType, moveMode)
                    files.addAll(folderContents) // Add the results to the files list
                }

                // Dates are compared across all depths, so a deep match can come before a shallow
                // one.
                files.sortedByDescending { it.date } // Sorting by a newest date
            }

            FilterType.Oldest -> {
                val fileEntities =
                    if (moveMode) {
                        fileDao.searchOldestFoldersByParentId(
                            parentId,
                            search,
                            FileType.Folder.ordinal
                        )
                    } else {
                        fileDao.searchOldestFilesByParentId(parentId, search)
                    }
                val folders = fileDao.getOldestFoldersByParentId(parentId,FileType.Folder.ordinal)

                for (fileEntity in fileEntities) {
                    val children =
                        getFilesByParentId(fileEntity.id, filterType, moveMode) // Recursive call
                    files.add(
                        toFileModel(
                            fileEntity,
                            children
                        ).apply { this.moveMode = moveMode }
                    ) // Create FileModel with children
                }
                for (folder in folders) {
                    val folderContents = searchFilesByParentId(folder.id, search, filterType, moveMode)
                    files.addAll(folderContents) // Add the results to the files list
                }

                files.sortedBy { it.date } // Sorting by oldest date
            }

            FilterType.TYPE -> {
                val fileEntities =
                    if (moveMode) {
                        fileDao.searchTypedFoldersByParentId(
                            parentId,
                            search,
                            FileType.Folder.ordinal
                        )
                    } else {
                        fileDao.searchTypedFilesByParentId(parentId, search)
                    }
                val folders = fileDao.getTypedFoldersByParentId(parentId,FileType.Folder.ordinal)

                for (fileEntity in fileEntities) {
                    val children =
                        getFilesByParentId(fileEntity.id, filterType, moveMode) // Recursive call
                    files.add(
                        toFileModel(
                            fileEntity,
                            children
                        ).apply { this.moveMode = moveMode }
                    ) // Create FileModel with children
                }

                for (folder in folders) {
                    val folderContents = searchFilesByParentId(folder.id, search, filterType, moveMode)
                    files.addAll(folderContents) // Add the results to the files list
                }

                // Same ordering as the TYPE listing: enum declaration order, then the newest first
                // within each type.
                files.sortedWith(compareBy<FileModel> { it.type }.thenByDescending { it.date }) // Sorting by file type first, then by date
            }
        }
    }

    /**
     * A member extension, so it can only be called inside this repository's scope. The primary key
     * is the lowercased title, or the content when the title is null or empty, with null becoming
     * an empty key that sorts first. Ties fall back to content and then to date. Example: a note
     * titled "Beta" and an untitled note with content "alpha" give keys "beta" and "alpha", so the
     * untitled note comes first.
     */
    fun List<FileModel>.sortAZTakingTitleAndContentIntoAccount(): List<FileModel> {
        return sortedWith(
            compareBy<FileModel> {
                // Title if present, otherwise the content
                (if (it.name.isNullOrEmpty()) it.content else it.name)
                    ?.lowercase()
                    ?.replace(Regex(""), "")
                    ?.replace(Regex(""), "")
                    ?.trimStart(*charArrayOf())
                    ?: ""
            }
                .thenBy {
                    it.content
                        ?.lowercase()
                        ?.replace(Regex(""), "")
                        ?.replace(Regex(""), "")
                        ?.trimStart(*charArrayOf())
                        ?: ""
                }
                .thenBy { it.date }
        )
    }

    /**
     * Reverse of the A_Z comparator at every level: key, content and date all descend, so entries
     * with empty keys sort last.
     */
    fun List<FileModel>.sortZATakingTitleAndContentIntoAccount(): List<FileModel> {
        return sortedWith(
            compareByDescending<FileModel> {
                // Title if present, otherwise the content
                (if (it.name.isNullOrEmpty()) it.content else it.name)
                    ?.lowercase()
                    ?.replace(Regex(""), "")
                    ?.replace(Regex(""), "")
                    ?.trimStart(*charArrayOf())
                    ?: ""
            }
                .thenByDescending {
                    it.content
                        ?.lowercase()
                        ?.replace(Regex(""), "")
                        ?.replace(Regex(""), "")
                        ?.trimStart(*charArrayOf())
                        ?: ""
                }
                .thenByDescending { it.date }
        )
    }


    /**
     * Writes 0 through updateEditedFolder for the model's id; a model with a null id causes no DAO
     * call.
     */
    fun updateEditFolder(file: FileModel) {
        file.id?.let { id ->
            fileDao.updateEditedFolder(id,0)
        }

    }
    /**
     * The parent id is read from file.parent. A model built without a parent, such as one from
     * getAllNotes, is written back with a null parentId.
     */
    fun updateFile(file: FileModel) {
        val updatedFileEntity = toFileEntity(file, file.parent?.id) // Convert the new FileModel to FileEntity
        fileDao.updateFile(updatedFileEntity)
    }

    /**
     * Writes the date as given, with no check that the id refers to a folder.
     */
    fun updateFolderDate(id: Long, date: Long) {
        fileDao.updateFoldersDate(id, date)
    }


}
