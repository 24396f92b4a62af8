/*
 * Forwards a click only when at least defaultInterval ms have passed since the last forwarded
 * click; with 1000, clicks at 5000 and 5600 ms forward only the first.
 */
package calculated.mobile.notes.shared.utils

import android.os.SystemClock
import android.view.View

class SafeClickListener(
    private val defaultInterval: Int = 1000,
    private val onSafeCLick: (View) -> Unit
) : View.OnClickListener {
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        val currentTime = SystemClock.elapsedRealtime()
        if (currentTime - lastClickTime < defaultInterval) {
            return
        }
        lastClickTime = currentTime
        onSafeCLick(v)
    }
}
