/*
 * Applies one typeface both when text is measured and when it is drawn, so widths computed during
 * layout match the rendered glyphs.
 */
package calculated.mobile.notes.shared.utils

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

open class FontSpan(private val font: Typeface?) : MetricAffectingSpan() {
    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.typeface = font
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        textPaint.typeface = font
    }

    companion object {
        const val WRONG_TYPEFACE = 0
    }
}
