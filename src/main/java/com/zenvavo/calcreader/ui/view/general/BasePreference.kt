/*
 * A preference that caps its summary text at a set number of lines. The limit is read from the
 * summaryMaxLines styled attribute when the preference is built, and it is applied each time the
 * row is bound.
 */
package com.zenvavo.calcreader.ui.view.general

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder

import com.zenvavo.calcreader.R

class BasePreference : Preference {

    var summaryMaxLines = 10

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, defStyleAttr, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        // The styled attributes are closed after the read, and 10 is used when the attribute is
        // missing.
        context.obtainStyledAttributes(attrs, R.styleable.BasePreference, defStyleAttr, defStyleRes).use {
            summaryMaxLines = it.getInt(R.styleable.BasePreference_summaryMaxLines, 10)
        }

    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        (holder.findViewById(android.R.id.summary) as TextView).apply {
            // Negative limits are clamped to 0, so -3 becomes 0. A changed summaryMaxLines shows
            // only after the next bind.
            maxLines = summaryMaxLines.coerceAtLeast(0)
        }
    }

    companion object
}
