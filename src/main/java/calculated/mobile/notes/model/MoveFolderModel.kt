/*
 * Read-only record pairing a folder's old and new names with an optional parent.
 */
package calculated.mobile.notes.model

data class MoveFolderModel(
    val folderName: String,
    val newName: String,
    val parent: FileModel?
)
