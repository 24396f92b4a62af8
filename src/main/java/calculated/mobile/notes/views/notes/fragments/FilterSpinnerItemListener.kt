/*
 * Applies the filter chosen in the spinner. It marks the choice selected in the adapter, ends any
 * name editing, passes the matching FilterType and the move mode to the view model, and hides the
 * keyboard.
 */
package calculated.mobile.notes.views.notes.fragments

import android.view.View
import android.widget.AdapterView
import calculated.mobile.notes.databinding.FragmentNotesBinding
import calculated.mobile.notes.model.FilterType
import calculated.mobile.notes.shared.utils.hideKeyboard
import kotlin.jvm.internal.Ref

class FilterSpinnerItemListener(
    private val fragment: NotesFragment,
    private val firstTime: Ref.BooleanRef,
    private val binding: FragmentNotesBinding
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        fragment.filterSpinnerAdapter?.selectedItem = position
        // The first callback does not set searchClearedForMove, but every later selection does;
        // the flag lives in the shared mutable firstTime box.
        if (!firstTime.element) fragment.searchClearedForMove = true
        firstTime.element = false

        fragment.finishNameEditing()
        fragment.viewModel.changeFilterType(FilterType.fromIndex(position), fragment.moveMode)
        // Hide keyboard when user choose filter option
        val view = binding.root
        view.hideKeyboard()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) = Unit
}
