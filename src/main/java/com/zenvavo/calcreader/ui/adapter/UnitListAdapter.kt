/*
 * Lists the units a given input field can use and reports which one is tapped, paired with that
 * field. submitList forwards each list to ListAdapter on the main thread, where DiffCallback
 * compares old and new units. Every row is bound with the same field object, so the tap callback
 * knows which input the unit belongs to.
 */
package com.zenvavo.calcreader.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenvavo.calcreader.data.database.library.DatabaseUnit
import com.zenvavo.calcreader.data.domain.library.DomainField
import com.zenvavo.calcreader.databinding.ListItemUnitBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UnitListAdapter(
    private val field: DomainField.AbstractInput,
    private val clickListener: ClickListener?
) : ListAdapter<DatabaseUnit, UnitListAdapter.ViewHolder>(DiffCallback()) {

    /**
     * Default-dispatcher scope used only to launch submitList's switch to the main thread, so
     * submission completes after the call returns.
     */
    private val scope = CoroutineScope(Dispatchers.Default)

    // Submission is started from a background coroutine and applied on the main thread
    override fun submitList(list: List<DatabaseUnit>?) {
        scope.launch {
            withContext(Dispatchers.Main) {
                super.submitList(list)
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val unit = getItem(position)
        // The field is fixed per adapter and given to every row; only the unit changes with
        // position.
        holder.bind(field, unit, clickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.from(parent)
    }

    /**
     * Receives both the field and the chosen unit, so one listener can serve adapters for several
     * fields.
     */
    interface ClickListener {
        fun pressedUnit(field: DomainField.AbstractInput, unit: DatabaseUnit)
    }

    class ViewHolder private constructor(private val binding: ListItemUnitBinding)
        : RecyclerView.ViewHolder(binding.root) {

        fun bind(field: DomainField.AbstractInput, item: DatabaseUnit, clickListener: ClickListener?) {
            binding.field = field
            binding.item = item
            binding.clickListener = clickListener
            // Binds at once so field, unit and listener are all in place before the row is laid
            // out.
            binding.executePendingBindings()
        }

        companion object {
            fun from(parent: ViewGroup): ViewHolder {
                return ViewHolder(ListItemUnitBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
        }
    }

    /**
     * Units match as items only when fully equal, and their contents match when their ids are
     * equal.
     */
    class DiffCallback : DiffUtil.ItemCallback<DatabaseUnit>() {
        override fun areItemsTheSame(oldItem: DatabaseUnit, newItem: DatabaseUnit): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: DatabaseUnit, newItem: DatabaseUnit): Boolean {
            return oldItem.id == newItem.id
        }
    }
}
