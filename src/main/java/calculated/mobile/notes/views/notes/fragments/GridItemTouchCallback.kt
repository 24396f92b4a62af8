/*
 * Reorders items in a two-column grid by long-press drag, and applies the move only when the
 * finger is lifted. When a drag begins, onSelectedChanged records the start position and the item
 * height. During the drag, onChildDrawOver keeps the latest offsets, and onMove tracks and
 * highlights the hovered item without reordering anything. Once the state returns to idle,
 * onSelectedChanged uses the stored offsets and positions to decide whether the drop counts, and
 * only then calls fragment.dragMove.
 */
package calculated.mobile.notes.views.notes.fragments

import android.graphics.Canvas
import android.graphics.Color
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import calculated.mobile.notes.shared.utils.toPx
import calculated.mobile.notes.views.notes.adapters.FilesAdapter

class GridItemTouchCallback(
    private val fragment: NotesFragment
) : ItemTouchHelper.SimpleCallback(
    ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0
) {
    override fun isLongPressDragEnabled(): Boolean = true
    override fun isItemViewSwipeEnabled(): Boolean = false

    var dragFromPosition = RecyclerView.NO_POSITION
    var dragTargetPosition = RecyclerView.NO_POSITION
    var itemHeight = 0
    /**
     * Latest drag offsets in pixels, copied each frame from onChildDrawOver, because the idle
     * callback receives no offsets of its own.
     */
    var dragDy: Float = -1f
    var dragDx: Float = -1f

    override fun onChildDrawOver(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder?,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        dragDx = dX
        dragDy = dY
        super.onChildDrawOver(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        dragFromPosition = viewHolder.adapterPosition

        fragment.activity?.closeContextMenu()
        // The old target is reset before the new one is highlighted, so at most one item stays
        // marked.
        if (dragTargetPosition != target.adapterPosition) {
            ((recyclerView.findViewHolderForAdapterPosition(dragTargetPosition)) as? FilesAdapter.BaseVH)
                ?.changeBackground(Color.parseColor("#FFFFFF"))

        }
        dragTargetPosition = target.adapterPosition
        (target as? FilesAdapter.BaseVH)
            ?.changeBackground(Color.parseColor("#938E8E"))
        // Returning false keeps the adapter order unchanged during the drag, so the real move
        // waits for the drop.
        return false
    }


    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
            dragFromPosition = viewHolder.adapterPosition
            dragTargetPosition = RecyclerView.NO_POSITION
            itemHeight = viewHolder.itemView.measuredHeight
            val itemWidth = viewHolder.itemView.measuredWidth
        } else if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            val dY: Float = dragDy
            val dX: Float = dragDx
            if (dragFromPosition != RecyclerView.NO_POSITION && dragTargetPosition != RecyclerView.NO_POSITION) {
                val topBound: Float = (-16).toPx().toFloat()
                val bottomBound: Float = 16.toPx().toFloat()
                // A drop within 16 (after toPx) of the start on both axes counts as no move: the
                // highlight is cleared and dragMove is skipped.
                if (dY in topBound..bottomBound && dX in topBound..bottomBound) { // dropped near its own place
                    if (dragTargetPosition != RecyclerView.NO_POSITION) {
                        ((fragment.binding?.filesRecycler?.findViewHolderForAdapterPosition(
                            dragTargetPosition
                        )) as? FilesAdapter.BaseVH)?.changeBackground(
                            Color.parseColor("#FFFFFF")
                        )
                    }
                    return
                }
                // space above and below the dragged item, two items per row
                val spaceAbove = 16.toPx() * dragFromPosition + dragFromPosition / 2 * itemHeight
                // spaceAbove adds one 16 gap per preceding item and one item height per full row
                // above. For example, with 16.toPx() = 48, itemHeight = 200 and dragFromPosition =
                // 5, it is 48*5 + (5/2)*200 = 640. rowsBelow is 0 when the adapter or its list is
                // null.
                val rowsBelow = fragment.filesAdapter?.currentList?.let {
                    (it.size + 1) / 2 - dragFromPosition / 2
                } ?: 0
                // With the numbers above and 3 rows below, this gives (48+200)*3 - 48 = 696, since
                // no gap follows the last row.
                val spaceBelow = (16.toPx() + itemHeight) * rowsBelow - 16.toPx()
                // A vertical drop past either space lies beyond the items, so only the highlight
                // is cleared.
                if (dY < -spaceAbove.toFloat() || dY > spaceBelow) { // outside the list
                    if (dragTargetPosition != RecyclerView.NO_POSITION) {
                        ((fragment.binding?.filesRecycler?.findViewHolderForAdapterPosition(
                            dragTargetPosition
                        )) as? FilesAdapter.BaseVH)?.changeBackground(
                            Color.parseColor("#FFFFFF")
                        )
                    }
                } else {
                    // For an even position (left column), the highlight is cleared first. The drop
                    // is then ignored when dY stays in the band and dX is below bottomBound.
                    if (dragFromPosition % 2 == 0) {//and left column
                        if (dragTargetPosition != RecyclerView.NO_POSITION) {
                            ((fragment.binding?.filesRecycler?.findViewHolderForAdapterPosition(
                                dragTargetPosition
                            )) as? FilesAdapter.BaseVH)?.changeBackground(
                                Color.parseColor("#FFFFFF")
                            )
                        }
                        if (dY in topBound..bottomBound
                            && (dX < 0f || dX < bottomBound)
                        ) return
                    }

                    // For an odd position (right column), the drop is ignored when dY stays in the
                    // band and dX is above -bottomBound.
                    if (dragFromPosition % 2 == 1) {
                        if (dragTargetPosition != RecyclerView.NO_POSITION) {
                            ((fragment.binding?.filesRecycler?.findViewHolderForAdapterPosition(
                                dragTargetPosition
                            )) as? FilesAdapter.BaseVH)?.changeBackground(
                                Color.parseColor("#FFFFFF")
                            )
                        }
                        if (dY in topBound..bottomBound
                            && (dX > 0f || dX > -bottomBound)
                        ) return
                    }
                    // dragMove runs only when the target differs from the start.
                    if (dragFromPosition != dragTargetPosition && dragFromPosition != RecyclerView.NO_POSITION && dragTargetPosition != RecyclerView.NO_POSITION) {
                        fragment.dragMove(dragFromPosition, dragTargetPosition)
                    }
                    ((fragment.binding?.filesRecycler?.findViewHolderForAdapterPosition(dragTargetPosition)) as? FilesAdapter.BaseVH)?.changeBackground(
                        Color.parseColor("#FFFFFF")
                    )

                    // Clearing both positions readies the fields for the next drag.
                    dragFromPosition = RecyclerView.NO_POSITION
                    dragTargetPosition = RecyclerView.NO_POSITION
                    return

                }
            }
        } else return
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        return
    }
}
