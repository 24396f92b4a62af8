/*
 * Adapter that lists the FieldInputListContent choices of one input field. Every row is bound to
 * the same field, its own key/value item and the shared click listener, so a press can report a
 * field and key through pressedListItem. Lists arrive via submitList, which relays them through a
 * background coroutine to ListAdapter on the main thread, where DiffCallback drives row updates.
 */
package com.zenvavo.calcreader.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenvavo.calcreader.data.domain.library.DomainField
import com.zenvavo.calcreader.data.domain.library.FieldInputListContent
import com.zenvavo.calcreader.databinding.ListItemListItemBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FieldInputListAdapter(
        val field: DomainField.AbstractInput,
        private val clickListener: ClickListener?
) : ListAdapter<FieldInputListContent, FieldInputListAdapter.ViewHolder>(DiffCallback()) {

    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Default)

    private var submitJob: Job? = null

    override fun onBindViewHolder(
            holder: ViewHolder,
            position: Int
    ) = holder.bind(field, getItem(position), clickListener)

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): ViewHolder = ViewHolder.from(parent)

    override fun submitList(list: List<FieldInputListContent>?) {
        submitJob?.cancel()
        submitJob = coroutineScope.launch {
            // Null is turned into an empty list, clearing all rows.
            val rtnList = list ?: listOf()
            withContext(Dispatchers.Main) {
                // Submitted on the main thread, where ListAdapter expects new lists.
                super.submitList(rtnList)
            }
        }
    }

    class ViewHolder private constructor(
            private val binding: ListItemListItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        companion object {

            fun from(parent: ViewGroup): ViewHolder {
                return ViewHolder(
                        ListItemListItemBinding.inflate(
                                LayoutInflater.from(parent.context),
                                parent,
                                false
                        )
                )
            }
        }

        fun bind(
                field: DomainField.AbstractInput,
                item: FieldInputListContent,
                clickListener: ClickListener?
        ) {
            binding.field = field
            binding.item = item
            binding.clickListener = clickListener
            // Binds immediately so a recycled row shows this item before it is drawn.
            binding.executePendingBindings()
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<FieldInputListContent>() {

        override fun areContentsTheSame(
                oldItem: FieldInputListContent,
                newItem: FieldInputListContent
        ): Boolean = oldItem.key == newItem.key && oldItem.value == newItem.value

        override fun areItemsTheSame(
                oldItem: FieldInputListContent,
                newItem: FieldInputListContent
        ): Boolean = oldItem == newItem
    }

    interface ClickListener {

        /**
         * Takes a field and a key, matching the field and item that each row binding holds.
         */
        fun pressedListItem(field: DomainField.AbstractInput, key: String)
    }
}
