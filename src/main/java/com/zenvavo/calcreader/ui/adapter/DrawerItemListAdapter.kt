/*
 * Drawer list adapter that shows DrawerItem nodes in a RecyclerView. Callers hand lists to
 * submitList, which passes them through a background coroutine back to the main thread before
 * ListAdapter diffs them with DiffCallback. Each row is inflated by NodeViewHolder.from and filled
 * by bind with its item and the shared click listener.
 */
package com.zenvavo.calcreader.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenvavo.calcreader.data.domain.util.DrawerItem
import com.zenvavo.calcreader.databinding.ListItemDrawerNodeBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DrawerItemListAdapter(
        private val clickListener: ClickListener?
) : ListAdapter<DrawerItem, RecyclerView.ViewHolder>(DiffCallback()) {

    /**
     * Lives as long as the adapter; every submitList call launches into it.
     */
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Default)

    private var submitJob: Job? = null

    /**
     * The when needs no else branch, so Node is the only DrawerItem subtype and every row gets
     * view type 0.
     */
    override fun getItemViewType(
            position: Int
    ): Int = when (getItem(position)) {
        is DrawerItem.Node -> 0
    }

    override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int
    ) {
        val nodeItem = getItem(position)
        when (holder) {
            is NodeViewHolder -> holder.bind(nodeItem as DrawerItem.Node, clickListener)
        }
    }

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): RecyclerView.ViewHolder = when (viewType) {
        // Matches the 0 returned by getItemViewType; any other value throws.
        0 -> NodeViewHolder.from(parent)
        else -> throw ClassCastException("Unknown viewType $viewType")
    }

    override fun submitList(list: List<DrawerItem>?) {
        submitJob?.cancel()
        submitJob = coroutineScope.launch {
            // A null list becomes empty, so passing null clears the drawer.
            val rtnList = list ?: listOf()
            // ListAdapter is given new lists on the main thread.
            withContext(Dispatchers.Main) {
                super.submitList(rtnList)
            }
        }
    }

    class NodeViewHolder private constructor(
            private val binding: ListItemDrawerNodeBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        companion object {

            fun from(parent: ViewGroup): NodeViewHolder {
                return NodeViewHolder(
                        ListItemDrawerNodeBinding.inflate(
                                LayoutInflater.from(parent.context),
                                parent,
                                false
                        )
                )
            }
        }

        fun bind(
                item: DrawerItem.Node,
                clickListener: ClickListener?
        ) {
            binding.item = item
            binding.clickListener = clickListener
            // Applies the bindings now instead of on the next frame, so the row is sized with this
            // item's data.
            binding.executePendingBindings()
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<DrawerItem>() {
        override fun areContentsTheSame(
                oldItem: DrawerItem,
                newItem: DrawerItem
        ): Boolean {
            // DiffUtil calls this only for pairs that areItemsTheSame reports equal; it compares
            // class, type and id.
            return oldItem::class.java == newItem::class.java
                    && oldItem.type == newItem.type
                    && oldItem.id == newItem.id
        }

        override fun areItemsTheSame(
                oldItem: DrawerItem,
                newItem: DrawerItem
        ): Boolean {
            return oldItem == newItem
        }
    }

    /**
     * Passed into each row's binding as its clickListener variable.
     */
    interface ClickListener {
        fun pressedNode(node: DrawerItem.Node)
    }
}
