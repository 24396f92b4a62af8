/*
 * Shows a full-height bottom sheet with a notice text in which the phrase "google drive" is set in
 * a heavy font, and a Continue button that dismisses it. Each time the sheet resumes,
 * PreferencesManager records that it has been shown. onViewCreated opens the sheet fully expanded
 * with no collapsed state. onStart swallows back presses, snaps any drag back to expanded and
 * stretches the sheet container to the screen height, so Continue is the only way out. newInstance
 * stores an open-note flag in the fragment arguments.
 */
package calculated.mobile.notes.views.notes.dialogs

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import calculated.mobile.notes.R
import calculated.mobile.notes.databinding.DialogGoogleDriveBinding
import calculated.mobile.notes.shared.dataStore.cache.PreferencesManager
import calculated.mobile.notes.shared.utils.FontSpan
import calculated.mobile.notes.views.notes.viewModel.NotesViewModel
import calculated.mobile.notes.views.notes.viewModel.NotesViewModelFactory
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class GoogleDriveDialogFragment : BottomSheetDialogFragment() {

    /**
     * Activity-scoped, so it shares the NotesViewModel instance with the host activity; the
     * factory is used only when none exists.
     */
    private val viewModel by activityViewModels<NotesViewModel> { NotesViewModelFactory(this) }

    private var binding: DialogGoogleDriveBinding? = null

    private var sheetCallback: BottomSheetCallback? = null

    /**
     * Applies the custom bottom-sheet theme in place of the default one.
     */
    override fun getTheme(): Int = R.style.CustomBottomSheetDialogTheme

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogGoogleDriveBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the flag is written as soon as the sheet becomes visible, even
        // before Continue is pressed.
        PreferencesManager.setShownImportant(requireContext(), true)
    }

    override fun onStart() {
        // After super.onStart(), a key listener consumes back presses, so back does not close the
        // sheet.
        super.onStart()
        (dialog as? BottomSheetDialog)?.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
        (dialog as BottomSheetDialog).behavior.let { behavior ->
            sheetCallback?.let { behavior.removeBottomSheetCallback(it) }
            behavior.addBottomSheetCallback(
                object : BottomSheetCallback() {
                    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                            // Together with skipCollapsed, this resets every drag to expanded, so
                            // the user cannot swipe the sheet down or half closed.
                            behavior.state =
                                BottomSheetBehavior.STATE_EXPANDED // keep the sheet from staying half open
                        }
                    }
                }.also { sheetCallback = it }
            )
        }
        // design_bottom_sheet is the Material sheet container. Its height is set to the display
        // height in pixels from the system resources, and if it isn't found the method just
        // returns.
        dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            ?.apply {
                layoutParams.height = Resources.getSystem().displayMetrics.heightPixels
            } ?: return
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.let { bottomSheetDialog ->
            (bottomSheetDialog as? BottomSheetDialog)?.behavior?.let {
                // skipCollapsed removes the collapsed stop, and setting state to expanded opens
                // the sheet fully from the start.
                it.isFitToContents = true
                it.skipCollapsed = true
                it.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        dialog?.run {
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }

        getString(R.string.desc_important)
            .let { SpannableString(it) }.apply {
                // The search ignores case, so "Google Drive" matches. The span length uses the
                // literal's 12 characters: in "Back up to Google Drive" the index is 11 and the
                // span covers 11 to 23.
                val indexOfGoogleDrive = indexOf("google drive", ignoreCase = true)
                if (indexOfGoogleDrive != -1) {
                    setSpan(
                        FontSpan(
                            ResourcesCompat.getFont(
                                requireContext(),
                                R.font.avenir_heavy
                            )
                        ),
                        indexOfGoogleDrive,
                        indexOfGoogleDrive + "google drive".length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    // The text is assigned only when the phrase is found; otherwise the layout's
                    // default text stays.
                    binding?.descDialog?.text = this
                }
            }

        binding?.continueButton?.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Created lazily on first access; its callback is empty, so any activity result is discarded.
     */
    private val resultLauncher by lazy {
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { }
    }

    companion object {
        /**
         * The flag goes into the arguments Bundle so that it survives recreation of the fragment.
         */
        fun newInstance(openNote: Boolean) = GoogleDriveDialogFragment().apply {
            arguments = bundleOf(BUNDLE_OPEN_NOTE to openNote)
        }

        /**
         * Bundle key under which newInstance stores the openNote flag.
         */
        private const val BUNDLE_OPEN_NOTE = "open_note"
    }
}
