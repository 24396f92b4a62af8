/*
 * Replays a saved vertical scroll offset for the notes list: it reads the current folder's entry
 * from the fragment's shared scrollingPositions map, smooth-scrolls by it, then removes it so it
 * is applied only once.
 */
package calculated.mobile.notes.views.notes.fragments

import android.util.Log
import calculated.mobile.notes.databinding.FragmentNotesBinding

class SavedScrollRunnable(private val fragment: NotesFragment, private val binding: FragmentNotesBinding):Runnable {
    override fun run() {
        val currentFolderId = fragment.viewModel.currentFolder?.id
        // With no current folder the key -1L is used, so a stored 300 under -1L scrolls the list
        // 300 pixels down.
        if (currentFolderId == null) {
            fragment.scrollingPositions[-1L]?.let { scrollY ->
                Log.e("filesRecycler", "smooth scroll by my data scrollY is $scrollY")
                binding.filesRecycler.smoothScrollBy(0, scrollY)
                fragment.scrollingPositions.remove(-1L)
            }
        } else {
            fragment.scrollingPositions[currentFolderId]?.let { scrollY ->
                Log.e("filesRecycler", "smooth scroll by my data scrollY is $scrollY")
                binding.filesRecycler.smoothScrollBy(0, scrollY)
                fragment.scrollingPositions.remove(currentFolderId)
            }
        }
    }
}
