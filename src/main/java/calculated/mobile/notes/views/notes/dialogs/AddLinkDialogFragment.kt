/*
 * Full-screen dialog that collects a link name and URL, validates them, and passes the result to
 * the activity-scoped NotesViewModel. The arguments from newInstance prefill the fields on the
 * first resume. The save button validates and calls onSaveLink, and both buttons set the cancelled
 * flag when they close the dialog.
 * On any other dismissal, onDismiss posts the original arguments back through the view model's
 * LiveData, choosing which one by whether a URL was given.
 */
package calculated.mobile.notes.views.notes.dialogs

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.os.bundleOf
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import calculated.mobile.notes.R
import calculated.mobile.notes.databinding.DialogAddLinkBinding
import calculated.mobile.notes.shared.utils.hideKeyboard
import calculated.mobile.notes.views.notes.viewModel.NotesViewModel
import android.content.DialogInterface
import kotlin.Pair

class AddLinkDialogFragment : DialogFragment() {

    companion object {

        const val URL = "url"
        const val TITLE = "title"

        /**
         * Builds the argument bundle. An empty or null title is left out, so titleArg reads null,
         * while a non-null URL is stored even when empty.
         */
        fun newInstance(title: String?, url: String?): AddLinkDialogFragment {
            return AddLinkDialogFragment().apply {
                arguments = bundleOf().apply {
                    if (title?.isNotEmpty() == true) {
                        putString(TITLE, title)
                    }
                    if (url != null) {
                        putString(URL, url)
                    }
                }
            }
        }
    }

    /**
     * Works through the binding, so it does nothing once onDestroyView has cleared it.
     */
    private fun hideKeyboard() = binding?.root?.hideKeyboard()


    /**
     * Read from the arguments once, on first access, and null when the key was not stored.
     */
    private val titleArg: String? by lazy { arguments?.getString(TITLE, null) }
    private val urlArg: String? by lazy { arguments?.getString(URL, null) }

    //this allows sharing a ViewModel between Fragments and Activity
    private val notesViewModel: NotesViewModel by activityViewModels()
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: DialogAddLinkBinding? = null
    /**
     * Both buttons set this so that onDismiss sends nothing back; it stays false when the dialog
     * is dismissed any other way.
     */
    private var cancelled = false
    private var prefilled = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogAddLinkBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState != null) prefilled = true
        dialog?.apply {
            // The transparent window background and match-parent size let the inflated layout draw
            // the whole dialog surface.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

        binding?.apply {
            this.saveButton.setOnClickListener { _ ->
                // The checks run in order and stop at the first failure, marking only that field.
                // For example, a 26-character name fails the length check before the URL is
                // examined.
                if (this.linkName.text.toString().isEmpty()) {
                    linkName.error = context?.getString(R.string.pretty_name_for_link)
                } else if (linkName.length() > 25) {
                    linkName.error = context?.getString(R.string.keep_names_short)
                } else if (!Patterns.WEB_URL.matcher(linkUrl.text.toString()).matches()) {
                    linkUrl.error = context?.getString(R.string.url_is_not_valid)
                } else if (notesViewModel.urlLiveData.value == null) {
                    cancelled = true
                    this@AddLinkDialogFragment.hideKeyboard()
                    notesViewModel.onSaveLink(this.linkName.text.toString(), this.linkUrl.text.toString())
                    this@AddLinkDialogFragment.dismissAllowingStateLoss()
                }
            }
            //watch changes
            this.linkName.addTextChangedListener(afterTextChanged = { linkName.error = null })
            this.linkUrl.addTextChangedListener(afterTextChanged = { linkUrl.error = null })

            this.cancelButton.setOnClickListener { _ ->
                cancelled = true
                this@AddLinkDialogFragment.hideKeyboard()
                this@AddLinkDialogFragment.dismissAllowingStateLoss()
            }
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        //fill in the title and URL if they are there.
        if (!prefilled) binding?.apply {
            // Runs on the first resume only, so later resumes keep whatever text the fields hold.
            prefilled = true
            if (titleArg != null) {
                this.linkName.setText(titleArg)
            }

            if (urlArg != null) {
                this.linkUrl.setText(urlArg)
            }
        }
        binding?.linkName?.apply {
            this.requestFocus()
            // The soft keyboard is requested after a 300 ms delay rather than immediately.
            postDelayed(
                Runnable {
                    val keyboard = context.getSystemService(Context.INPUT_METHOD_SERVICE)
                            as InputMethodManager
                    keyboard.showSoftInput(this, 0)
                },
                300
            )
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the current field text under the same keys that the arguments use.
        outState.putString(TITLE, binding?.linkName?.text?.toString())
        outState.putString(URL, binding?.linkUrl?.text?.toString())
    }

    override fun onDestroyView() {
        // Must run before the binding is cleared, since hideKeyboard reaches the view through it.
        hideKeyboard()
        binding = null
        super.onDestroyView()
    }


    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        //if it is cancelled, send nothing back
        if (!cancelled) {
            //didn't have a title
            if (titleArg == null) {
                return
            }

            //no URL and nothing pending yet: hand the title back for editing
            if (urlArg == null && notesViewModel.editUrlLiveData.value == null) {
                // With no URL argument, the title goes to editUrlLiveData, but only if that
                // LiveData is still empty. For example, title "Docs" posts "Docs".
                notesViewModel.editUrlLiveData.postValue(titleArg ?: "")
            } else if (urlArg != null && notesViewModel.urlLiveData.value == null) {
                // With a URL argument, posts Pair(url, title) only when urlLiveData is empty;
                // postValue delivers it later on the main thread.
                notesViewModel.urlLiveData.postValue(Pair(urlArg ?: "", titleArg ?: ""))
            }
        }
    }
}
