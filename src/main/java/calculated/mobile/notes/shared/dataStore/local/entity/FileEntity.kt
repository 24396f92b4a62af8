/*
 * Room row of the files table; every column except id may be null, and only need_edit is mutable.
 */
package calculated.mobile.notes.shared.dataStore.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "files")
data class FileEntity(
    @PrimaryKey(autoGenerate = true) val id: Long,
    val name: String? = null,
    val content: String? = null,
    val clearContent: String? = null,
    val parentId: Long? = null,
    val date: Long? = null,
    val type: Int? = null,
    var need_edit: Int? = null
)
