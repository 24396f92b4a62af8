/*
 * Shows a list of topic-with-chapter rows in a RecyclerView and turns taps and left swipes into
 * callbacks keyed by topic id. New lists go to submitList, which moves to the main thread before
 * ListAdapter diffs them with DiffCallback. onCreateViewHolder and onBindViewHolder then inflate
 * rows and fill them through data binding. Swipe handling lives in itemTouchHelper, which the
 * owner must attach to the RecyclerView.
 */
package com.zenvavo.calcreader.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenvavo.calcreader.data.database.library.DatabaseChapter
import com.zenvavo.calcreader.data.database.library.DatabaseTopic
import com.zenvavo.calcreader.data.database.util.DatabaseTopicWithChapter
import com.zenvavo.calcreader.databinding.ListItemTopicWithChapterBinding
import com.zenvavo.calcreader.ui.adapter.general.ItemTouchHelperSwipeCallback
import com.zenvavo.calcreader.util.HasForegroundView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TopicWithChapterListAdapter(
    private val clickListener: ClickListener?,
    private val deleteListener: DeleteListener? = null
) : ListAdapter<DatabaseTopicWithChapter, TopicWithChapterListAdapter.ViewHolder>(DiffCallback()) {

    /**
     * Adapter-wide scope on the default dispatcher; each submitList call starts a coroutine in it,
     * so the new list is applied after the call returns, not during it.
     */
    private val scope = CoroutineScope(Dispatchers.Default)

    // Submission is started from a background coroutine and applied on the main thread
    override fun submitList(list: List<DatabaseTopicWithChapter>?) {
        scope.launch {
            withContext(Dispatchers.Main) {
                super.submitList(list)
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Both halves of the joined row go to the binding with the optional click listener, and a
        // null listener is passed through as is.
        val topicWithChapter = getItem(position)
        holder.bind(topicWithChapter.chapter, topicWithChapter.topic, clickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.from(parent)
    }

    /**
     * Built once per adapter; swipes are only detected after the owner calls attachToRecyclerView
     * with it. The callback is set up for leftward swipes, with the idle constant as its first
     * argument.
     */
    val itemTouchHelper = ItemTouchHelper(object: ItemTouchHelperSwipeCallback(
        ItemTouchHelper.ACTION_STATE_IDLE, ItemTouchHelper.LEFT) {
        // Swiping the row at position 2 sends that row's topic id to deleteListener, if one was
        // given, then redraws position 2 as the list still holds it (the row leaves when the list
        // without it is submitted); the swipe direction is not checked.
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            val adapterPosition = viewHolder.adapterPosition
            val topicWithChapter = getItem(adapterPosition)
            deleteListener?.pressedDelete(topicWithChapter.topic.id)
            notifyItemChanged(adapterPosition)
        }
    })

    interface ClickListener {
        fun pressedTopic(id: Long)
    }

    interface DeleteListener {
        fun pressedDelete(id: Long)
    }

    /**
     * Row holder built only through from; it exposes the layout's foreground view through
     * HasForegroundView.
     */
    class ViewHolder private constructor(val binding: ListItemTopicWithChapterBinding)
        : RecyclerView.ViewHolder(binding.root), HasForegroundView {
        override val foregroundView = binding.foregroundView

        fun bind(chapter: DatabaseChapter, topic: DatabaseTopic, clickListener: ClickListener?) {
            binding.chapter = chapter
            binding.topic = topic
            binding.clickListener = clickListener
            // Applies the new values now rather than on the next frame, so a recycled row doesn't
            // briefly show its previous topic.
            binding.executePendingBindings()
        }

        companion object {
            fun from(parent: ViewGroup): ViewHolder {
                return ViewHolder(ListItemTopicWithChapterBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
        }
    }

    /**
     * Rows count as the same item only when the whole objects are equal, and as having the same
     * content when their topic ids match.
     */
    class DiffCallback : DiffUtil.ItemCallback<DatabaseTopicWithChapter>() {

        override fun areItemsTheSame(oldItem: DatabaseTopicWithChapter, newItem: DatabaseTopicWithChapter): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: DatabaseTopicWithChapter, newItem: DatabaseTopicWithChapter): Boolean {
            return oldItem.topic.id == newItem.topic.id
        }
    }
}
