/*
 * Shows a full-screen dialog built from the MoveFolderModel held in the shared NotesViewModel's
 * unableToMoveLiveData. That model's folder name, parent name and new name are placed in a
 * description string, and each name is set in a heavy font. Cancel tells the view model to close
 * the dialog and then dismisses it, while Move only asks the view model to move the folder under
 * the new name. The binding exists only between onCreateView and onDestroyView.
 */
package calculated.mobile.notes.views.notes.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import calculated.mobile.notes.R
import calculated.mobile.notes.databinding.DialogFolderNameBinding
import calculated.mobile.notes.model.MoveFolderModel
import calculated.mobile.notes.shared.utils.FontSpan
import calculated.mobile.notes.views.notes.viewModel.NotesViewModel
import calculated.mobile.notes.views.notes.viewModel.NotesViewModelFactory

class FolderNameDialogFragment : DialogFragment() {

    /**
     * Scoped to the activity, so this is the same NotesViewModel instance that the host activity
     * and the other fragments use; the factory runs only if no instance exists yet.
     */
    private val viewModel by activityViewModels<NotesViewModel> { NotesViewModelFactory(this) }

    /**
     * Set in onCreateView and nulled in onDestroyView, so the fragment never holds a destroyed
     * view tree; every use goes through a null-safe call.
     */
    private var binding: DialogFolderNameBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogFolderNameBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.run {
            // A transparent window background lets the layout draw its own background, and
            // MATCH_PARENT makes the dialog cover the whole screen.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        (viewModel.unableToMoveLiveData.value as MoveFolderModel?)?.let {
            val unableToCreate = it.folderName
            // A folder with no parent is named "root" in the text.
            val parentName = it.parent?.name ?: "root"
            val newName = it.newName
            val desc = getString(
                R.string.move_folder_new_name,
                parentName,
                newName,
                unableToCreate
            ).let { ss -> SpannableString(ss) }
            // Each name starts where the text marks it when that name alone is replaced by a
            // marker, so a name that also occurs elsewhere in the text is still found in its place.
            getString(R.string.move_folder_new_name, parentName, newName, "\u0000").indexOf('\u0000').takeIf { i -> i != -1 }?.let {
                with(desc) {
                    setSpan(
                        FontSpan(ResourcesCompat.getFont(requireContext(), R.font.avenir_heavy)),
                        it,
                        it + unableToCreate.length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                }
            }
            getString(R.string.move_folder_new_name, "\u0000", newName, unableToCreate).indexOf('\u0000').takeIf { i -> i != -1 }?.let {
                with(desc) {
                    setSpan(
                        FontSpan(ResourcesCompat.getFont(requireContext(), R.font.avenir_heavy)),
                        it,
                        it + parentName.length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                }
            }
            getString(R.string.move_folder_new_name, parentName, "\u0000", unableToCreate).indexOf('\u0000').takeIf { i -> i != -1 }?.let {
                with(desc) {
                    setSpan(
                        FontSpan(ResourcesCompat.getFont(requireContext(), R.font.avenir_heavy)),
                        it,
                        it + newName.length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                }
            }
            binding?.descDialog?.text = desc
        }

        // The view model is told to close the dialog before the fragment dismisses itself.
        binding?.cancelButton?.setOnClickListener {
            viewModel.closeFolderNameDialog()
            dismiss()
        }
        // Unlike Cancel, this listener does not call dismiss().
        binding?.moveButton?.setOnClickListener {
            viewModel.moveFolderWithNewName()
        }
    }
}
