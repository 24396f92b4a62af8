/*
 * Lists six actions, Rename through Delete, in a fixed order.
 */
package calculated.mobile.notes.model

enum class MorePopupType {
    Rename, Edit, Duplicate, Move, Share, Delete
}
