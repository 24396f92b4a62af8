/*
 * Shows a bottom sheet with cancel, add-folder and add-note buttons. The two add buttons push an
 * AddFolder or AddNote action into the NotesViewModel's actionSubject and then close the sheet, so
 * whatever observes that subject carries out the action. binding exists only between onCreateView
 * and onDestroyView, and every use of it is null-safe.
 */
package calculated.mobile.notes.views.notes.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import calculated.mobile.notes.R
import calculated.mobile.notes.databinding.DialogAddFileBinding
import calculated.mobile.notes.views.notes.viewModel.NotesViewModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class AddFileDialogFragment : BottomSheetDialogFragment() {

    /**
     * activityViewModels returns the same NotesViewModel instance the host activity holds, which
     * is how actions sent from this sheet reach the activity's observers.
     */
    private val viewModel: NotesViewModel by activityViewModels()

    override fun getTheme() = R.style.CustomBottomSheetDialogTheme

    var binding: DialogAddFileBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogAddFileBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        // The fragment instance can outlive its view, so the binding is dropped here to release
        // the destroyed view hierarchy.
        binding = null
        System.gc()
        super.onDestroyView()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.let {
            val bottomSheet = it as? BottomSheetDialog
            val behavior = bottomSheet?.behavior
            // peekHeight is measured in pixels, so this collapsed height covers a different share
            // of the screen on different densities.
            behavior?.peekHeight = 1000
            it.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

        // The listeners are attached only when binding is non-null, which holds between
        // onCreateView and onDestroyView.
        binding?.run {
            cancelButton.setOnClickListener {
                dismiss()
            }

            addFolder.setOnClickListener {
                viewModel.actionSubject.onNext(NotesViewModel.Action.AddFolder)
                dismiss()
            }

            addNote.setOnClickListener {
                viewModel.actionSubject.onNext(NotesViewModel.Action.AddNote)
                dismiss()
            }
        }
    }
}
