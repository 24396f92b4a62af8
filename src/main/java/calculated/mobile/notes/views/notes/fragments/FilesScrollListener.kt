/*
 * Reacts to the files list's scroll state. When the user starts dragging the list, focus leaves
 * the search field and the keyboard is hidden; settling is only logged.
 */
package calculated.mobile.notes.views.notes.fragments

import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import calculated.mobile.notes.databinding.FragmentNotesBinding
import calculated.mobile.notes.shared.utils.hideKeyboard

class FilesScrollListener(
    private val binding: FragmentNotesBinding
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Any other state, such as idle, does nothing.
        when (newState) {
            RecyclerView.SCROLL_STATE_DRAGGING -> {
                Log.e("filesRecycler", "recycler scrolled")
                binding.edtSearch.clearFocus()
                binding.filesRecycler.hideKeyboard()
            }
            RecyclerView.SCROLL_STATE_SETTLING -> {
                Log.e("filesRecycler", "recycler state settling")
            }
            else -> {}
        }
    }
}
