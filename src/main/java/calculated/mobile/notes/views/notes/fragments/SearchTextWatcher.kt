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
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        val length = s?.length ?: 0
        binding.clearSearch.visibility = if (length > 0) View.VISIBLE else View.GONE
        // This holds for every length, so emptying the field also sends an empty key.
        if (length >= 1 || length == 0) {
            fragment.viewModel.setSearchKey(binding.edtSearch.text.toString(), fragment.moveMode)
        }

    }
}
