/*
 * Resets the notes list after a search is cleared: it discards any saved scroll offset for the
 * current folder (key -1L when there is none), scrolls back to the first item and clears the
 * fragment's searchClearedForMove flag.
 */
package calculated.mobile.notes.views.notes.fragments

import android.util.Log

class ClearSearchScrollRunnable(private val fragment: NotesFragment): Runnable {
    override fun run() {
        val currentFolderId = fragment.viewModel.currentFolder?.id
        if (currentFolderId == null) {
            if (fragment.scrollingPositions.containsKey(-1L)) {
                Log.e("filesRecycler", "scrolling position is ${fragment.scrollingPositions[-1L]}")
                fragment.scrollingPositions.remove(-1L)
            }
        } else {
            if (fragment.scrollingPositions.containsKey(currentFolderId)) {
                Log.e("filesRecycler", "scrolling position is ${fragment.scrollingPositions[currentFolderId]}")
                fragment.scrollingPositions.remove(currentFolderId)
            }
        }
        // Nothing scrolls when binding is null.
        fragment.binding?.filesRecycler?.smoothScrollToPosition(0)
        fragment.searchClearedForMove = false
    }
}
