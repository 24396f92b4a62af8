/*
 * Shows a full-screen confirmation that a note or a folder was moved into a named folder.
 * newInstance stores the name and the FileType in the arguments bundle, and the lazy properties
 * read them back when onViewCreated first uses them, so the fragment must be built through
 * newInstance. The file type picks the title and the description text. The folder name inside the
 * description is then drawn in a heavy font through a span.
 */
package calculated.mobile.notes.views.notes.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import calculated.mobile.notes.R
import calculated.mobile.notes.databinding.DialogNoteMovedBinding
import calculated.mobile.notes.model.FileType
import calculated.mobile.notes.shared.utils.FontSpan

class DialogMovedDialogFragment : DialogFragment() {

    companion object {
        fun newInstance(
            name: String,
            fileType: FileType?
        ): DialogMovedDialogFragment {
            val fragment = DialogMovedDialogFragment()
            val args = bundleOf(
                "folder_name" to name,
                "file_type" to fileType
            )
            fragment.arguments = args
            return fragment
        }
    }

    var binding: DialogNoteMovedBinding? = null

    /**
     * An absent folder_name argument gives an empty string.
     */
    private val folderName: String by lazy { arguments?.getString("folder_name").orEmpty() }
    /**
     * The cast is to a non-null type, so this throws on first access if the arguments hold no
     * FileType.
     */
    private val fileType: FileType by lazy { arguments?.getSerializable("file_type") as FileType }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogNoteMovedBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.let {
            it.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

        binding?.run {
            doneButton.setOnClickListener {
                dismiss()
            }
        }

        // The when has no else branch, so it covers every FileType. It is used as an expression
        // that yields the description and also sets the matching title.
        val desc = when (fileType) {
            FileType.Folder -> {
                binding?.dialogTitle?.text = getString(R.string.title_folder_moved)
                getString(R.string.desc_move_folder, folderName)
            }
            FileType.Note -> {
                binding?.dialogTitle?.text = getString(R.string.title_note_moved)
                getString(R.string.desc_move_file, folderName)
            }
        }

        binding?.dialogDesc?.text = desc

        // Show the folder name inside the description in the heavy font
        val spannable = SpannableStringBuilder(desc)
        // The start is where the name was inserted into the description. For example, with folderName
        // "Work" and desc "Moved to Work", the start is 9 and the span covers characters 9 through 12.
        val folderNameStartIndex = getString(
            if (fileType == FileType.Folder) R.string.desc_move_folder else R.string.desc_move_file,
            "\u0000"
        ).indexOf('\u0000')
        spannable.setSpan(
            FontSpan(ResourcesCompat.getFont(requireContext(), R.font.avenir_heavy)),
            folderNameStartIndex,
            folderNameStartIndex + folderName.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )

        // Replaces the plain description set above with the styled copy.
        binding?.dialogDesc?.text = spannable


    }
}
