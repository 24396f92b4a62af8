/*
 * The note editor view: the served WebView rich-text editor, under the name the note binding uses.
 */
package calculated.mobile.notes.shared.utils

import android.content.Context
import android.util.AttributeSet

class RichEditor(context: Context, attrs: AttributeSet?) : jp.wasabeef.richeditor.RichEditor(context, attrs)
