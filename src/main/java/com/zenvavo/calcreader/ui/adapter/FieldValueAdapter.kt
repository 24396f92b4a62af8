/*
 * Shows a list of DomainField.AbstractInput items as RecyclerView rows, choosing one of five
 * data-binding layouts from each item's observable inputGroup. getItemViewType turns the group
 * into a code from 0 to 4, and onCreateViewHolder turns the same code back into a holder, so those
 * two tables must stay in step. Each bind hands the item and the one shared ClickListener to the
 * layout, and registers the shared observer on the item's inputGroup. onViewRecycled removes that
 * observer again from the item the holder was last bound to. List rows build their own nested
 * FieldInputListAdapter.
 */
package com.zenvavo.calcreader.ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.Observable
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.zenvavo.calcreader.InputGroup
import com.zenvavo.calcreader.InputMode
import com.zenvavo.calcreader.KeypadKey
import com.zenvavo.calcreader.data.domain.library.DomainField
import com.zenvavo.calcreader.data.domain.util.Date
import com.zenvavo.calcreader.data.domain.util.Time
import com.zenvavo.calcreader.databinding.ListItemInputTypeDateTimeBinding
import com.zenvavo.calcreader.databinding.ListItemInputTypeFractionDigitsBinding
import com.zenvavo.calcreader.databinding.ListItemInputTypeKeypadBinding
import com.zenvavo.calcreader.databinding.ListItemInputTypeListBinding
import com.zenvavo.calcreader.databinding.ListItemInputTypeNoneBinding

class FieldValueAdapter(
    private val clickListener: ClickListener?
) : ListAdapter<DomainField.AbstractInput, RecyclerView.ViewHolder>(DiffCallback()) {

    // A change of any item's input group can change its view type, so rebind everything.
    private val observer = object : Observable.OnPropertyChangedCallback() {

        @SuppressLint("NotifyDataSetChanged")
        override fun onPropertyChanged(sender: Observable, propertyId: Int) {
            notifyDataSetChanged()
        }
    }

    // The item each holder was last bound to, so its callback can be removed on recycle.
    private val boundItems = mutableMapOf<RecyclerView.ViewHolder, DomainField.AbstractInput>()

    /**
     * Any group not listed here, including a null from get(), falls to 4, the empty None layout.
     * For example, an item whose inputGroup holds DateTime returns 1, and onCreateViewHolder then
     * builds a DateTimeViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        val input = getItem(position)
        return when (input.inputGroup.get()) {
            InputGroup.Keypad -> 0
            InputGroup.DateTime -> 1
            InputGroup.FractionDigits -> 2
            InputGroup.List -> 3
            else -> 4
        }
    }

    /**
     * The holder class was already chosen from this item's view type, so dispatching on the class
     * picks the matching bind. NoneViewHolder has nothing to bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is KeypadViewHolder -> holder.bind(item, clickListener)
            is DateTimeViewHolder -> holder.bind(item, clickListener)
            is FractionDigitsViewHolder -> holder.bind(item, clickListener)
            is ListViewHolder -> holder.bind(item, clickListener)
            else -> {}
        }
        // The observer is registered after binding. A later change to this item's group then
        // triggers a full refresh, which runs getItemViewType again and can give the row a
        // different layout.
        boundItems[holder] = item
        item.inputGroup.addOnPropertyChangedCallback(observer)
    }

    /**
     * Only codes 0 to 4 come from getItemViewType, so the throwing branch covers only a code
     * outside that table.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> KeypadViewHolder.from(parent)
            1 -> DateTimeViewHolder.from(parent)
            2 -> FractionDigitsViewHolder.from(parent)
            3 -> ListViewHolder.from(parent)
            4 -> NoneViewHolder.from(parent)
            else -> throw ClassCastException("Unknown viewType $viewType")
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // The item is taken from the last bind, since the holder may no longer have a position.
        val item = boundItems.remove(holder)
        if (item != null) {
            item.inputGroup.removeOnPropertyChangedCallback(observer)
        }
    }

    /**
     * Identity is plain equality of the input objects, and contents compare only tag. An update
     * therefore rebinds a row only when its tag differs. Changes to inputGroup reach the list
     * through the observer instead.
     */
    private class DiffCallback : DiffUtil.ItemCallback<DomainField.AbstractInput>() {

        override fun areItemsTheSame(
            oldItem: DomainField.AbstractInput,
            newItem: DomainField.AbstractInput
        ): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: DomainField.AbstractInput,
            newItem: DomainField.AbstractInput
        ): Boolean {
            return oldItem.tag == newItem.tag
        }
    }

    private class KeypadViewHolder private constructor(
        private val binding: ListItemInputTypeKeypadBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * executePendingBindings applies the variables right away rather than on the next frame,
         * so the row is laid out with the current item.
         */
        fun bind(item: DomainField.AbstractInput, clickListener: ClickListener?) {
            binding.item = item
            binding.clickListener = clickListener
            binding.executePendingBindings()
        }

        companion object {

            fun from(parent: ViewGroup): KeypadViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val binding = ListItemInputTypeKeypadBinding.inflate(inflater, parent, false)
                return KeypadViewHolder(binding)
            }
        }
    }

    private class DateTimeViewHolder private constructor(
        private val binding: ListItemInputTypeDateTimeBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * New date and time listeners are built on every bind around the current item and
         * listener. The holder can be reused for a different item, so they cannot be kept from an
         * earlier bind.
         */
        fun bind(item: DomainField.AbstractInput, clickListener: ClickListener?) {
            val dateListener = DateListener(item, clickListener)
            val timeListener = TimeListener(item, clickListener)
            binding.item = item
            binding.clickListener = clickListener
            binding.dateListener = dateListener
            binding.timeListener = timeListener
            binding.executePendingBindings()
        }

        companion object {

            fun from(parent: ViewGroup): DateTimeViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val binding = ListItemInputTypeDateTimeBinding.inflate(inflater, parent, false)
                return DateTimeViewHolder(binding)
            }
        }
    }

    private class FractionDigitsViewHolder private constructor(
        private val binding: ListItemInputTypeFractionDigitsBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: DomainField.AbstractInput, clickListener: ClickListener?) {
            binding.item = item
            binding.clickListener = clickListener
            binding.executePendingBindings()
        }

        companion object {

            fun from(parent: ViewGroup): FractionDigitsViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val binding = ListItemInputTypeFractionDigitsBinding.inflate(inflater, parent, false)
                return FractionDigitsViewHolder(binding)
            }
        }
    }

    private class ListViewHolder private constructor(
        private val binding: ListItemInputTypeListBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Each bind creates a new nested adapter for this item and fills it from that adapter's
         * field list before handing it to the layout.
         */
        fun bind(item: DomainField.AbstractInput, clickListener: ClickListener?) {
            val adapter: FieldInputListAdapter = FieldInputListAdapter(item, clickListener)
            adapter.submitList(adapter.field.list)
            binding.inputListAdapter = adapter
            binding.executePendingBindings()
        }

        companion object {

            fun from(parent: ViewGroup): ListViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val binding = ListItemInputTypeListBinding.inflate(inflater, parent, false)
                return ListViewHolder(binding)
            }
        }
    }

    /**
     * The binding is not kept as a property because this layout has no variables to set.
     */
    private class NoneViewHolder private constructor(
        binding: ListItemInputTypeNoneBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        companion object {

            fun from(parent: ViewGroup): NoneViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val binding = ListItemInputTypeNoneBinding.inflate(inflater, parent, false)
                return NoneViewHolder(binding)
            }
        }
    }

    /**
     * This interface extends the nested list adapter's ClickListener, so the single listener given
     * to this adapter can also be passed into each FieldInputListAdapter.
     */
    interface ClickListener : FieldInputListAdapter.ClickListener {

        fun pressedKeypadKey(field: DomainField.AbstractInput, key: KeypadKey)
        fun pressedDate(field: DomainField.AbstractInput, date: Date)
        fun pressedTime(field: DomainField.AbstractInput, time: Time)
        fun pressedFractionDigits(field: DomainField.AbstractInput, fractionDigits: Int)
        fun pressedInputMode(field: DomainField.AbstractInput, inputMode: InputMode)
    }

    // Hands a picked date or time on to the click listener for the field
    class DateListener(private val item: DomainField.AbstractInput, private val clickListener: ClickListener?) :
        android.widget.DatePicker.OnDateChangedListener {
        override fun onDateChanged(view: android.widget.DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
            clickListener?.pressedDate(item, Date(year, monthOfYear, dayOfMonth))
        }
    }

    class TimeListener(private val item: DomainField.AbstractInput, private val clickListener: ClickListener?) :
        android.widget.TimePicker.OnTimeChangedListener {
        override fun onTimeChanged(view: android.widget.TimePicker, hourOfDay: Int, minute: Int) {
            clickListener?.pressedTime(item, Time(hourOfDay, minute))
        }
    }
}
