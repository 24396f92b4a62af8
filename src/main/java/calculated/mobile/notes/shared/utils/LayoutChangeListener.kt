/*
 * Reports on each layout change whether part of the root view lies below the visible display
 * frame.
 */
package calculated.mobile.notes.shared.utils

import android.graphics.Rect
import android.view.View

class LayoutChangeListener(
    private val onChange: (Boolean) -> Unit
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        val r = Rect()
        view.getWindowVisibleDisplayFrame(r)

        // A root view 2000 px tall with a visible frame ending at 1200 gives 800, reported as
        // true; equal values give false.
        val screenHeight = view.rootView.height - r.bottom
        if (screenHeight > 0) {
            onChange(true)
        } else {
            onChange(false)
        }
    }
}
