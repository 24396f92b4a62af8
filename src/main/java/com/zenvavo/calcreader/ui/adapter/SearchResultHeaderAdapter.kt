/*
 * Shows a list of strings as search-result header rows, binding each string as the layout's query
 * variable. ListAdapter diffs each submitted list through DiffCallback. onCreateViewHolder ignores
 * viewType because every row uses the same holder and layout.
 */
package com.zenvavo.calcreader.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.zenvavo.calcreader.databinding.ListItemSearchResultHeaderBinding

class SearchResultHeaderAdapter :
    ListAdapter<String, SearchResultHeaderAdapter.ViewHolder>(DiffCallback()) {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.from(parent)
    }

    private class DiffCallback : DiffUtil.ItemCallback<String>() {

        /**
         * For plain strings, identity and contents both come down to value equality. A changed
         * string is therefore treated as one item removed and another inserted, not as an updated
         * row.
         */
        override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }
    }

    class ViewHolder private constructor(
        val binding: ListItemSearchResultHeaderBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(query: String) {
            binding.query = query
            binding.executePendingBindings()
        }

        companion object {

            fun from(parent: ViewGroup): ViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val binding = ListItemSearchResultHeaderBinding.inflate(inflater, parent, false)
                return ViewHolder(binding)
            }
        }
    }
}
