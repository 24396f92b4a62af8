/*
 * Rows of the notes list: a folder or a note, drawn as a list row or a grid cell. A tap opens the
 * item; a long press opens its menu (and starts a drag, handled by the fragment's touch helper).
 * A folder's name is edited in place while its editNameMode is set.
 */
package calculated.mobile.notes.views.notes.adapters

import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import calculated.mobile.notes.R
import calculated.mobile.notes.databinding.ItemNoteGridBinding
import calculated.mobile.notes.databinding.ItemNoteLinearBinding
import calculated.mobile.notes.model.FileDrawType
import calculated.mobile.notes.model.FileModel
import calculated.mobile.notes.model.FileType
import calculated.mobile.notes.shared.utils.AppConstants
import calculated.mobile.notes.shared.utils.StringUtils
import calculated.mobile.notes.shared.utils.showKeyboard
import calculated.mobile.notes.views.notes.fragments.NotesFragment

class FilesAdapter(private val fragment: NotesFragment) : ListAdapter<FileModel, FilesAdapter.BaseVH>(DIFF) {

    var drawType = FileDrawType.Linear

    override fun getItemViewType(position: Int) = drawType.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseVH {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == FileDrawType.Grid.ordinal) {
            ItemNoteGridBinding.inflate(inflater, parent, false).let { BaseVH(it.root, it.fileType, it.fileName, it.fileDesc) }
        } else {
            ItemNoteLinearBinding.inflate(inflater, parent, false).let { BaseVH(it.root, it.fileType, it.fileName, it.fileDesc) }
        }
    }

    override fun onBindViewHolder(holder: BaseVH, position: Int) = holder.bind(getItem(position))

    open inner class BaseVH(
        view: View,
        private val type: TextView,
        val name: EditText,
        private val desc: TextView
    ) : RecyclerView.ViewHolder(view) {

        fun bind(file: FileModel) {
            val folder = file.type == FileType.Folder
            type.setText(if (folder) R.string.notes_folder else R.string.notes_note)
            name.setText(file.name)
            name.isEnabled = file.editNameMode
            desc.text = if (folder) {
                file.children?.size?.let { itemView.resources.getQuantityString(R.plurals.notes_items, it, it) }
            } else {
                StringUtils.fromHtml(file.content).toString().trim()
            }
            itemView.alpha = if (file.moveMode && !file.activeForMove) 0.4f else 1f
            itemView.setOnClickListener { fragment.onFileClick(file) }
            name.setOnEditorActionListener { _, _, _ -> fragment.finishNameEditing(); true }
            itemView.setOnCreateContextMenuListener { menu, _, _ ->
                if (file.moveMode) return@setOnCreateContextMenuListener
                val items = if (folder) {
                    listOf(AppConstants.RENAME_ID to R.string.notes_rename)
                } else {
                    listOf(AppConstants.EDIT_ID to R.string.notes_edit)
                } + listOf(
                    AppConstants.DUPLICATE_ID to R.string.notes_duplicate,
                    AppConstants.MOVE_ID to R.string.notes_move
                ) + (if (folder) listOf() else listOf(AppConstants.SHARE_ID to R.string.notes_share)) +
                    listOf(AppConstants.DELETE_ID to R.string.notes_delete)
                items.forEach { (id, title) ->
                    menu.add(Menu.NONE, id, Menu.NONE, title).setOnMenuItemClickListener {
                        fragment.onFileAction(file, it.itemId)
                        true
                    }
                }
            }
        }

        fun focusOnEdit() {
            name.isEnabled = true
            name.requestFocus()
            name.setSelection(name.length())
            name.showKeyboard()
        }

        fun changeBackground(color: Int) {
            itemView.setBackgroundColor(color)
        }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<FileModel>() {
            override fun areItemsTheSame(oldItem: FileModel, newItem: FileModel) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: FileModel, newItem: FileModel) =
                oldItem == newItem && oldItem.moveMode == newItem.moveMode
        }
    }
}
