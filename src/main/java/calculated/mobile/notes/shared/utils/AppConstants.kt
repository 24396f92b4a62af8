/*
 * Holds a minimum position value and consecutive action ids 100 through 105, from edit to delete.
 */
package calculated.mobile.notes.shared.utils

object AppConstants {
    const val MIN_POS = 20.0
    const val EDIT_ID = 100
    const val RENAME_ID = EDIT_ID + 1
    const val DUPLICATE_ID = EDIT_ID + 2
    const val MOVE_ID = EDIT_ID + 3
    const val SHARE_ID = EDIT_ID + 4
    const val DELETE_ID = EDIT_ID + 5
}
