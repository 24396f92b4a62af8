/*
 * Shows a topic as a scrolling list of mixed rows: a topic header, links to the previous and next
 * topics, and one row per field. getItemViewType turns each TopicItem into a number from 0 to 7,
 * and onCreateViewHolder inflates the holder for that number. onBindViewHolder then casts the item
 * back to the type that holder expects, so these three mappings must stay in step. Clicks and
 * input go to the optional listeners given to the constructor. Text rows reach the click listener
 * through one JavaScript bridge that all of them share.
 */
package com.zenvavo.calcreader.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebViewClient
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenvavo.calcreader.data.domain.library.DomainField
import com.zenvavo.calcreader.data.domain.util.LibraryData
import com.zenvavo.calcreader.data.domain.util.TopicItem
import com.zenvavo.calcreader.databinding.ListItemAdjacentTopicsBinding
import com.zenvavo.calcreader.databinding.ListItemFieldInputBinding
import com.zenvavo.calcreader.databinding.ListItemFieldOtherBinding
import com.zenvavo.calcreader.databinding.ListItemFieldSpacerBinding
import com.zenvavo.calcreader.databinding.ListItemFieldTextBinding
import com.zenvavo.calcreader.databinding.ListItemTopicBinding
import com.zenvavo.calcreader.util.CanHighlightText
import com.zenvavo.calcreader.util.highlightText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * All four arguments are passed unchanged to the holders on every bind. The three listeners may be
 * null; the rows are still shown, but the listener slots of their bindings get null.
 */
class TopicAdapter(
    private val libraryData: LibraryData,
    private val webViewClient: WebViewClient? = null,
    private val clickListener: ClickListener? = null,
    private val inputListener: InputListener? = null
) : ListAdapter<TopicItem, RecyclerView.ViewHolder>(DiffCallback()) {

    /**
     * Used only by submitList to reach the main thread. Because it runs on the Default dispatcher,
     * callers of submitList need not be on any particular thread.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Default)

    private var submitJob: Job? = null

    /**
     * Built once and handed to every TextViewHolder, so all text rows report to the same click
     * listener.
     */
    private val javascriptInterface = TextFieldJavascriptInterface(clickListener)

    /**
     * The numbers returned here are the keys onCreateViewHolder switches on. Entry, Calc and List
     * fields get distinct numbers (3, 4, 5), but all three map to the same input holder there. Any
     * field type not listed falls to 7 and is shown by the generic holder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            is TopicItem.Topic -> 0
            is TopicItem.AdjacentTopics -> 1
            is TopicItem.Field -> {
                when (item.field) {
                    is DomainField.Text -> 2
                    is DomainField.Entry -> 3
                    is DomainField.Calc -> 4
                    is DomainField.List -> 5
                    is DomainField.Spacer -> 6
                    else -> 7
                }
            }
        }

    }

    /**
     * The casts rely on the holder having been created for this item's view type, and they throw
     * ClassCastException if the mappings drift apart. For example, a Text field gets type 2 and
     * therefore a TextViewHolder, and it is cast to TopicItem.Field here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is TopicViewHolder -> holder.bind(item as TopicItem.Topic, libraryData)
            is AdjacentTopicsViewHolder -> holder.bind(item as TopicItem.AdjacentTopics, libraryData, clickListener)
            is TextViewHolder -> holder.bind(item as TopicItem.Field, webViewClient, javascriptInterface)
            is InputViewHolder -> holder.bind(item as TopicItem.Field, position, clickListener, inputListener)
            is SpacerViewHolder -> holder.bind(item as TopicItem.Field)
            is OtherViewHolder -> holder.bind(item as TopicItem.Field)
        }
    }

    /**
     * A number outside 0 to 7 cannot come from getItemViewType, so the else branch fires only if
     * the two mappings diverge.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> TopicViewHolder.from(parent)
            1 -> AdjacentTopicsViewHolder.from(parent)
            2 -> TextViewHolder.from(parent)
            3, 4, 5 -> InputViewHolder.from(parent)
            6 -> SpacerViewHolder.from(parent)
            7 -> OtherViewHolder.from(parent)
            else -> throw ClassCastException(
                "Unknown viewType $viewType"
            )
        }
    }

    /**
     * Returns before the list is applied, because the list reaches ListAdapter only when the
     * launched coroutine runs on the main thread. Code that runs right after this call can still
     * see the old list, and a null list clears the rows as in ListAdapter.
     */
    override fun submitList(list: List<TopicItem>?) {
        // The list is handed over from a background coroutine; the actual submit happens on the main thread
        submitJob?.cancel()
        submitJob = coroutineScope.launch {
            withContext(Dispatchers.Main) {
                super.submitList(list)
            }
        }
    }

    /**
     * DiffUtil first asks areItemsTheSame and, only for pairs that match, asks areContentsTheSame.
     * Here the items match only when they are fully equal.
     */
    class DiffCallback : DiffUtil.ItemCallback<TopicItem>() {

        override fun areItemsTheSame(oldItem: TopicItem, newItem: TopicItem): Boolean {
            return oldItem == newItem
        }

        // Fields are compared by their tag, everything else by its item type
        override fun areContentsTheSame(oldItem: TopicItem, newItem: TopicItem): Boolean {
            // For example, two Field items whose fields share a tag count as unchanged, so their
            // row is not rebound. Any other pair counts as unchanged when both items report the
            // same type.
            return if (oldItem is TopicItem.Field && newItem is TopicItem.Field) {
                oldItem.field.tag == newItem.field.tag
            } else {
                oldItem.type == newItem.type
            }
        }
    }

    /**
     * pressedField carries a row position and its input field. The other four presses can also
     * arrive from text rows through TextFieldJavascriptInterface.
     */
    interface ClickListener {
        fun pressedBack()
        fun pressedField(position: Int, field: DomainField.AbstractInput)
        fun pressedFragment(id: Int)
        fun pressedTopic(id: Long)
        fun pressedURL(url: String)
    }

    /**
     * Joins the two listener types so that one object can serve both nested adapters built in
     * InputViewHolder.bind.
     */
    interface InputListener : FieldValueAdapter.ClickListener, UnitListAdapter.ClickListener

    class TopicViewHolder private constructor(
        private val binding: ListItemTopicBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            /**
             * Every holder is built only through a factory like this one. It inflates the layout
             * without attaching it to parent, as RecyclerView requires.
             */
            fun from(parent: ViewGroup): TopicViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding = ListItemTopicBinding.inflate(layoutInflater, parent, false)
                return TopicViewHolder(binding)
            }
        }

        fun bind(item: TopicItem.Topic, libraryData: LibraryData) {
            binding.topicWithChapter = item.topicWithChapter
            binding.libraryData = libraryData
            // executePendingBindings applies the new values at once rather than on the next frame,
            // so the row has its content before RecyclerView measures it.
            binding.executePendingBindings()
        }
    }

    class AdjacentTopicsViewHolder private constructor(
        private val binding: ListItemAdjacentTopicsBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            fun from(parent: ViewGroup): AdjacentTopicsViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding = ListItemAdjacentTopicsBinding.inflate(layoutInflater, parent, false)
                return AdjacentTopicsViewHolder(binding)
            }
        }

        fun bind(item: TopicItem.AdjacentTopics, libraryData: LibraryData, clickListener: ClickListener?) {
            binding.prevTopicWithChapter = item.prevTopicWithChapter
            binding.nextTopicWithChapter = item.nextTopicWithChapter
            binding.libraryData = libraryData
            binding.clickListener = clickListener
            binding.executePendingBindings()
        }
    }

    /**
     * Implements CanHighlightText so a search can ask this row to mark matches inside its web
     * view.
     */
    class TextViewHolder private constructor(
        private val binding: ListItemFieldTextBinding
    ) : RecyclerView.ViewHolder(binding.root), CanHighlightText {
        companion object {
            fun from(parent: ViewGroup): TextViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding = ListItemFieldTextBinding.inflate(layoutInflater, parent, false)
                return TextViewHolder(binding)
            }
        }

        fun bind(item: TopicItem.Field, webViewClient: WebViewClient?, javascriptInterface: TextFieldJavascriptInterface?) {
            // The cast holds because only Text fields get view type 2.
            binding.item = item.field as DomainField.Text
            binding.webViewClient = webViewClient
            binding.javascriptInterface = javascriptInterface
            binding.executePendingBindings()
        }

        override fun highlightText(query: String) {
            binding.webView.highlightText(query)
        }
    }

    class InputViewHolder private constructor(
        private val binding: ListItemFieldInputBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            fun from(parent: ViewGroup): InputViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding = ListItemFieldInputBinding.inflate(layoutInflater, parent, false)
                return InputViewHolder(binding)
            }
        }

        /**
         * Builds a fresh FieldValueAdapter and UnitListAdapter on every bind, so nothing from the
         * item a recycled row showed before carries over.
         */
        fun bind(item: TopicItem.Field, position: Int, clickListener: ClickListener?, inputListener: InputListener?) {
            binding.item = item.field as DomainField.AbstractInput
            binding.position = position

            binding.fieldValueAdapter = FieldValueAdapter(inputListener).apply {
                // The value adapter always holds exactly one element, the field itself.
                submitList(listOf(item.field))
            }

            // The unit list is only shown when there is more than one unit to choose from
            binding.unitListAdapter = UnitListAdapter(item.field as DomainField.AbstractInput, inputListener).apply {
                // For example, a field with a single unit leaves the unit adapter empty, while a
                // field with two units submits both.
                if ((item.field as DomainField.AbstractInput).unitList.size > 1) {
                    submitList((item.field as DomainField.AbstractInput).unitList)
                }
            }

            binding.clickListener = clickListener
            binding.executePendingBindings()
        }
    }

    class SpacerViewHolder private constructor(
        private val binding: ListItemFieldSpacerBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            fun from(parent: ViewGroup): SpacerViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding = ListItemFieldSpacerBinding.inflate(layoutInflater, parent, false)
                return SpacerViewHolder(binding)
            }
        }

        fun bind(item: TopicItem.Field) {
            // Only Spacer fields reach this holder, through view type 6.
            binding.item = item.field as DomainField.Spacer
            binding.executePendingBindings()
        }
    }

    class OtherViewHolder private constructor(
        private val binding: ListItemFieldOtherBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            fun from(parent: ViewGroup): OtherViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding = ListItemFieldOtherBinding.inflate(layoutInflater, parent, false)
                return OtherViewHolder(binding)
            }
        }

        fun bind(item: TopicItem.Field) {
            // No cast here: this holder takes any field type that getItemViewType did not list.
            binding.item = item.field
            binding.executePendingBindings()
        }
    }

    // Bridge exposed to the text field web views, forwarding presses to the click listener
    class TextFieldJavascriptInterface(private val clickListener: ClickListener?) {
        @JavascriptInterface
        fun pressedBack() {
            clickListener?.pressedBack()
        }

        @JavascriptInterface fun pressedFragment(id: Int) {
            clickListener?.pressedFragment(id)
        }

        @JavascriptInterface fun pressedTopic(id: Long) {
            clickListener?.pressedTopic(id)
        }

        @JavascriptInterface fun pressedURL(url: String) {
            clickListener?.pressedURL(url)
        }
    }
}
