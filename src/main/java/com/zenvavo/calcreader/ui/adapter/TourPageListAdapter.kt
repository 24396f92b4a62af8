/*
 * Shows tour pages as rows, each displaying a file from the library folder given at construction.
 * New lists pass through submitList, which moves to the main thread before ListAdapter diffs them
 * with DiffCallback. Binding turns each page's file name into a full path and hands it to the
 * layout.
 */
package com.zenvavo.calcreader.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenvavo.calcreader.data.database.library.DatabaseTourPage
import com.zenvavo.calcreader.databinding.ListItemTourPageBinding
import com.zenvavo.calcreader.util.getLibraryFilePath
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TourPageListAdapter(
    val libraryPath: String
) : ListAdapter<DatabaseTourPage, TourPageListAdapter.ViewHolder>(DiffCallback()) {

    /**
     * Scope on the default dispatcher that only carries submitList's switch to the main thread, so
     * the list is applied after the call returns.
     */
    private val scope = CoroutineScope(Dispatchers.Default)

    // Submission is started from a background coroutine and applied on the main thread
    override fun submitList(list: List<DatabaseTourPage>?) {
        scope.launch {
            withContext(Dispatchers.Main) {
                super.submitList(list)
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val tourPage = getItem(position)
        // The path is rebuilt on every bind from libraryPath and the page's file name, so fileName
        // is the only part of the page that reaches the row.
        val filePath = getLibraryFilePath(libraryPath, tourPage.fileName)
        holder.bind(filePath)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.from(parent)
    }

    class ViewHolder private constructor(private val binding: ListItemTourPageBinding)
        : RecyclerView.ViewHolder(binding.root) {

        fun bind(filePath: String) {
            binding.filePath = filePath
            // Pushes the path into the views immediately so a recycled row doesn't briefly show
            // the earlier page.
            binding.executePendingBindings()
        }

        companion object {
            fun from(parent: ViewGroup): ViewHolder {
                return ViewHolder(ListItemTourPageBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
        }
    }

    /**
     * Two pages are the same item only when the objects are equal, and have the same content when
     * they share class and id.
     */
    class DiffCallback : DiffUtil.ItemCallback<DatabaseTourPage>() {

        override fun areItemsTheSame(oldItem: DatabaseTourPage, newItem: DatabaseTourPage): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: DatabaseTourPage, newItem: DatabaseTourPage): Boolean {
            return oldItem.javaClass == newItem.javaClass && oldItem.id == newItem.id
        }
    }
}
