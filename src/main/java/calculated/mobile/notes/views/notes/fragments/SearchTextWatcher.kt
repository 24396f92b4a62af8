/*
 * After each edit, shows the clear button only for non-empty text, and sends the field's current
 * text with the move mode to the view model as the search key.
 */
package calculated.mobile.notes.views.notes.fragments

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import calculated.mobile.notes.databinding.FragmentNotesBinding

class SearchTextWatcher(private val binding: FragmentNotesBinding, private val fragment: NotesFragment)
    : TextWatcher {
    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit

    override fun afterTextChanged(p0: Editable?) {
        val not_null_p0 = p0?.length ?: 0
        binding.clearSearch.visibility = if (not_null_p0 > 0) View.VISIBLE else View.GONE
        // This holds for every length, so emptying the field also sends an empty key.
        if (not_null_p0 >= 1 || not_null_p0 == 0) {
            fragment.viewModel.setSearchKey(binding.edtSearch.text.toString(), fragment.moveMode)
        }

    }
}
