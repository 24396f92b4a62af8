/*
 * Reorders items in a single-column list by long-press vertical drag, and applies the move only on
 * release. When a drag starts, onSelectedChanged stores the start position and item height.
 * onChildDrawOver keeps the latest vertical offset, and onMove highlights the hovered item while
 * returning false, so nothing moves yet. When the state returns to idle, the stored offset decides
 * whether fragment.dragMove runs.
 */
package calculated.mobile.notes.views.notes.fragments

import android.graphics.Canvas
import android.graphics.Color
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import calculated.mobile.notes.shared.utils.toPx
import calculated.mobile.notes.views.notes.adapters.FilesAdapter

class ItemTouchCallback(
    private val fragment: NotesFragment
) : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
    override fun isLongPressDragEnabled(): Boolean = true
    override fun isItemViewSwipeEnabled(): Boolean = false

    var dragFromPosition = RecyclerView.NO_POSITION
    var dragTargetPosition = RecyclerView.NO_POSITION
    var itemHeight = 0
    /**
     * Last vertical offset in pixels from onChildDrawOver; the idle branch reads it because that
     * callback gets no offset.
     */
    var dragDy: Float = -1f

    override fun onChildDrawOver(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder?,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {

        dragDy = dY
        super.onChildDrawOver(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        source: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        dragFromPosition = source.adapterPosition // set first indicator and move later on
        fragment.activity?.closeContextMenu()
        // Resets the previous target so that only one item stays highlighted.
        if (dragTargetPosition != target.adapterPosition) {
            ((recyclerView.findViewHolderForAdapterPosition(dragTargetPosition)) as? FilesAdapter.BaseVH)
                ?.changeBackground(Color.parseColor("#FFFFFF"))
        }
        dragTargetPosition = target.adapterPosition
        (target as? FilesAdapter.BaseVH)
            ?.changeBackground(Color.parseColor("#938E8E"))
        // Returning false leaves the adapter order untouched until the drop.
        return false
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
            dragFromPosition = viewHolder.adapterPosition
            dragTargetPosition = RecyclerView.NO_POSITION
            itemHeight = viewHolder.itemView.measuredHeight
        } else if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            val dY: Float = dragDy
            // space above and below the dragged item
            val spaceAbove = 8.toPx() * dragFromPosition + itemHeight * dragFromPosition
            val itemsBelow = fragment.filesAdapter?.currentList?.size?.minus(dragFromPosition) ?: 0
            // With 10 items, 7 count from position 3, giving (24+150)*7 - 24 = 1194, since the
            // trailing gap is dropped.
            val spaceBelow = (8.toPx() + itemHeight) * itemsBelow - 8.toPx()
            val topBound: Float = (-8).toPx().toFloat()
            val bottomBound: Float = 8.toPx().toFloat()
            // A drop beyond either space, or within 8 (after toPx) of the start, only clears the
            // highlight and leaves the stored positions as they are.
            if (dY < -spaceAbove.toFloat() ||
                dY > spaceBelow ||
                (topBound..bottomBound).contains(dY)
            ) { // outside the list or near its own place
                ((fragment.binding?.filesRecycler?.findViewHolderForAdapterPosition(
                    dragTargetPosition
                )) as? FilesAdapter.BaseVH)?.changeBackground(
                    Color.parseColor("#FFFFFF")
                )
            } else {

                // dragMove runs only for a recorded target that differs from the start.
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
        } else return
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // no implementation
        return
    }
}
