/*
 * Smoothly scrolls the files list to position when run, and does nothing if the binding is null.
 */
package calculated.mobile.notes.views.notes.fragments

class ScrollToPositionRunnable(
    private val fragment: NotesFragment,
    private val position: Int
) : Runnable {
    override fun run() {
        fragment.binding?.filesRecycler?.smoothScrollToPosition(position)
    }
}
