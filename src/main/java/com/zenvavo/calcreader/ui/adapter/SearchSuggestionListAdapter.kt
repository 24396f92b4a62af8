/*
 * Feeds rows from a Cursor into search-suggestion layouts through CursorAdapter. newView inflates
 * a row and stores its holder in the view's tag. bindView reads the holder back and binds a
 * SearchSuggestionListItem built from the cursor's current row. The ClickListener passed in goes
 * straight to each layout, which reports topic or keyword presses.
 */
package com.zenvavo.calcreader.ui.adapter

import android.content.Context
import android.database.Cursor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.cursoradapter.widget.CursorAdapter

import com.zenvavo.calcreader.data.domain.util.SearchSuggestionListItem
import com.zenvavo.calcreader.databinding.ListItemSearchSuggestionBinding
import com.zenvavo.calcreader.util.fromCursor

/**
 * The adapter starts with a null cursor, so it shows no rows until a cursor is supplied. Flag 0
 * turns off both auto-requery and content-observer registration.
 */
class SearchSuggestionListAdapter(
    context: Context?,
    private val clickListener: ClickListener?
) : CursorAdapter(context, null, 0) {

    /**
     * CursorAdapter moves the cursor to this row before calling bindView, so fromCursor reads the
     * matching row. The cast relies on newView having stored the holder in the tag.
     */
    override fun bindView(view: View, context: Context, cursor: Cursor) {
        val item = SearchSuggestionListItem.fromCursor(cursor)
        (view.tag as ViewHolder).bind(item, clickListener)
    }

    override fun newView(context: Context, cursor: Cursor, parent: ViewGroup): View {
        return ViewHolder.from(context, parent).apply { itemView.tag = this }.itemView
    }

    interface ClickListener {

        fun pressedTopic(id: Long)
        fun pressedKeyword(name: String)
    }

    class ViewHolder private constructor(
        private val binding: ListItemSearchSuggestionBinding
    ) : com.zenvavo.calcreader.ui.adapter.general.ViewHolder(binding.root) {

        fun bind(item: SearchSuggestionListItem, clickListener: ClickListener?) {
            binding.item = item
            binding.clickListener = clickListener
            binding.executePendingBindings()
        }

        companion object {

            /**
             * The view is inflated with the context that CursorAdapter passes in, not the parent's
             * context, and it is not attached to the parent.
             */
            fun from(context: Context, parent: ViewGroup): ViewHolder {
                val inflater = LayoutInflater.from(context)
                val binding = ListItemSearchSuggestionBinding.inflate(inflater, parent, false)
                return ViewHolder(binding)
            }
        }
    }
}
