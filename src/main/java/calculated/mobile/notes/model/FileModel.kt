/*
 * Holds one folder or note in a tree, linked up through parent and down through children, with
 * every constructor field nullable.
 */
package calculated.mobile.notes.model

data class FileModel(
    var id: Long? = null,
    var name: String? = null,
    var parent: FileModel? = null,
    var children: MutableList<FileModel>? = null,
    var type: FileType? = null,
    var content: String? = null,
    var clearContent: String? = null,
    var date: Long? = null,
    var needToEdit: Int? = null
) {
    /**
     * These flags sit outside the constructor, so equals, hashCode, toString and copy ignore them.
     */
    var editNameMode = false
    var moveMode = false
    var activeForMove = true
}
