/*
 * Supplies FilterType rows to a spinner. The collapsed view shows each item's value text in a
 * recycled row. The dropdown builds its rows through that same getView and paints the row at
 * selectedItem blue and every other row white. Nothing here updates selectedItem, so the owner
 * must set it to keep the highlight in step with the spinner's choice.
 */
package calculated.mobile.notes.views.notes.adapters

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import calculated.mobile.notes.R
import calculated.mobile.notes.model.FilterType
import calculated.mobile.notes.shared.utils.layoutInflater

class FilterSpinnerAdapter(context: Context, private val items: List<FilterType>) : BaseAdapter() {

    private val inflater = context.layoutInflater()

    /**
     * Index into items of the row to highlight in the dropdown; it defaults to 0, so the first
     * item is highlighted until the owner changes it.
     */
    var selectedItem = 0

    override fun getCount() = items.size

    override fun getItem(position: Int) = items[position]

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // With a null convertView, the base implementation's call to getView inflates a fresh row
        // for every dropdown entry instead of recycling one.
        val view = super.getDropDownView(position, null, parent)

        // check whether this is the selected position or not
        if (position == selectedItem) {
            // Highlight in some nice color
            view.setBackgroundColor(Color.parseColor("#00AFFF"))
            return view
        }
        // Default color
        view.setBackgroundColor(Color.parseColor("#FFFFFF"))
        return view
    }

    /**
     * Ids are the enum ordinals, not list positions; for example, the third FilterType constant
     * gets id 2 wherever it sits in items.
     */
    override fun getItemId(position: Int) = items[position].ordinal.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val holder: ItemHolder
        val rowView: View

        if (convertView == null) {
            rowView = inflater.inflate(
                R.layout.custom_spinner_item,
                parent,
                false
            )
            holder = ItemHolder(rowView)
            rowView.tag = holder
        } else {
            rowView = convertView
            // A recycled row already carries its ItemHolder in the tag, so findViewById runs only
            // once per inflated row.
            holder = convertView.tag as ItemHolder
        }

        holder.filterType.text = items[position].value
        return rowView
    }

    class ItemHolder(row: View?) {
        val filterType: TextView = row?.findViewById<TextView>(R.id.item_name) as TextView
    }
}
