/*
 * The topic's scroll view; it takes no part in nested scrolling, so the pager around it keeps its
 * horizontal swipes.
 */
package com.zenvavo.calcreader.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

class DisabledNestedScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    NestedScrollView(context, attrs) {
    init {
        isNestedScrollingEnabled = false
    }
}
