/*
 * Sends an event name as an in-process local broadcast with action FB_EVENT_ACTION and extra
 * FB_EVENT_KEY; only receivers registered with LocalBroadcastManager for that action get it.
 */
package calculated.mobile.notes.shared.utils

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager

object FirebaseEventBuilder {
    const val FB_EVENT_ACTION = "action_fb_event"
    const val FB_EVENT_KEY = "key_fb_event"

    fun onEvent(context: Context, eventName: String) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(FB_EVENT_ACTION).also {
            it.putExtra(FB_EVENT_KEY, eventName)
        })
    }
}
