/*
 * Builds the NotesViewModel over the notes database for the fragments that share it.
 */
package calculated.mobile.notes.views.notes.viewModel

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import calculated.mobile.notes.shared.dataStore.local.NotesDatabase
import calculated.mobile.notes.shared.dataStore.local.repository.FilesRepository

class NotesViewModelFactory(private val fragment: Fragment) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        NotesViewModel(FilesRepository(NotesDatabase.open(fragment.requireContext()).filesDao())) as T
}
