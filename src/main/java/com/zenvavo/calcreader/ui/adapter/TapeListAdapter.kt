/*
 * Shows stored tapes in a RecyclerView, binding each row through a generated layout binding along
 * with an optional click listener. Lists passed to submitList are moved onto the main thread
 * before the base ListAdapter diffs and applies them. Swiping a row left sends that tape's id to
 * the optional delete listener, once the caller attaches itemTouchHelper to the RecyclerView.
 */
package com.zenvavo.calcreader.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenvavo.calcreader.data.database.settings.DatabaseTape
import com.zenvavo.calcreader.databinding.ListItemTapeBinding
import com.zenvavo.calcreader.ui.adapter.general.ItemTouchHelperSwipeCallback
import com.zenvavo.calcreader.util.HasForegroundView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TapeListAdapter(
    private val clickListener: ClickListener?,
    private val deleteListener: DeleteListener? = null
): ListAdapter<DatabaseTape, TapeListAdapter.ViewHolder>(DiffCallback()) {

    /**
     * Background scope used only to hop back to the main thread in submitList.
     */
    private val scope = CoroutineScope(Dispatchers.Default)

    //swipe to delete
    val itemTouchHelper = ItemTouchHelper(
        object : ItemTouchHelperSwipeCallback(0, ItemTouchHelper.LEFT) {
            // Takes the tape at the swiped row's current position and passes its id to the delete
            // listener if one exists; the row is then redrawn as the list still holds it, and it
            // leaves when the list without it is submitted.
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int){
                val position = viewHolder.adapterPosition
                val item = getItem(position)
                deleteListener?.pressedDelete(item.id)
                notifyItemChanged(position)
            }
        }
    )

    /**
     * Returns at once and the list is applied later, so currentList read right after this call may
     * still hold the old list.
     */
    override fun submitList(list: List<DatabaseTape>?) {
        scope.launch {
            // ListAdapter expects list submission on the main thread
            withContext(Dispatchers.Main) {
                super.submitList(list)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.from(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val tape = getItem(position)
        holder.bind(tape, clickListener)
    }

    class ViewHolder private constructor(val binding: ListItemTapeBinding) : RecyclerView.ViewHolder(binding.root), HasForegroundView {
        override val foregroundView: FrameLayout = binding.foregroundView

        /**
         * executePendingBindings applies the tape and listener now, so a recycled row does not
         * briefly show its previous tape.
         */
        fun bind(tape: DatabaseTape, clickListener: ClickListener?) {
            binding.tape = tape
            binding.clickListener = clickListener
            binding.executePendingBindings()
        }

        companion object {
            fun from(parent: ViewGroup): ViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                // attachToRoot is false because RecyclerView adds the row view itself.
                val binding = ListItemTapeBinding.inflate(inflater, parent, false)
                return ViewHolder(binding)
            }
        }
    }

    class DiffCallback: DiffUtil.ItemCallback<DatabaseTape>() {
        /**
         * Tapes count as the same item only when equal as whole objects, and as having the same
         * contents when their ids match.
         */
        override fun areItemsTheSame(oldItem: DatabaseTape, newItem: DatabaseTape): Boolean
            = oldItem == newItem

        override fun areContentsTheSame(oldItem: DatabaseTape, newItem: DatabaseTape): Boolean
            = oldItem.id == newItem.id
    }

    interface ClickListener {
        fun pressedTape(tapeId: Long)
    }

    interface DeleteListener {
        fun pressedDelete(tapeId: Long)
    }
}
