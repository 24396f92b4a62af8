/*
 * Swipe callback of the reader's lists: only the row's foreground view moves, uncovering the
 * background (e.g. a delete icon) behind it; rows are not dragged.
 */
package com.zenvavo.calcreader.ui.adapter.general

import android.graphics.Canvas
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.zenvavo.calcreader.util.HasForegroundView

abstract class ItemTouchHelperSwipeCallback(dragDirs: Int, swipeDirs: Int) :
    ItemTouchHelper.SimpleCallback(dragDirs, swipeDirs) {

    override fun onMove(
        recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder
    ) = false

    override fun onChildDraw(
        c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
        dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean
    ) {
        val foregroundView = (viewHolder as? HasForegroundView)?.foregroundView ?: viewHolder.itemView
        getDefaultUIUtil().onDraw(c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        getDefaultUIUtil().clearView((viewHolder as? HasForegroundView)?.foregroundView ?: viewHolder.itemView)
    }
}
