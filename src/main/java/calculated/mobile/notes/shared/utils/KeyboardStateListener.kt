/*
 * Reports, on every global layout, whether the input method is visible, read from the root window
 * insets; when no insets are available, nothing is reported.
 */
package calculated.mobile.notes.shared.utils

import android.view.View
import android.view.ViewTreeObserver
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

class KeyboardStateListener(
    private val root: View,
    private val onChange: (Boolean) -> Unit
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        ViewCompat.getRootWindowInsets(root.rootView)?.let { insets ->
            val isVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
            onChange(isVisible)
        }
    }
}
