/*
 * Focuses the edit field of the item at position when run, if that view holder is laid out and is
 * a FilesAdapter.BaseVH; otherwise it does nothing.
 */
package calculated.mobile.notes.views.notes.fragments

import calculated.mobile.notes.views.notes.adapters.FilesAdapter

class FocusOnEditRunnable(
    private val fragment: NotesFragment,
    private val position: Int
) : Runnable {
    override fun run() {
        (fragment.binding?.filesRecycler?.findViewHolderForAdapterPosition(position)
                as? FilesAdapter.BaseVH)?.let {
            it.focusOnEdit()
        }
    }

}
