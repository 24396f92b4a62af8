/*
 * Persists field states whose embedded topic_id and field_tag columns form the key, so each topic
 * holds one state per tag.
 */
package com.zenvavo.calcreader.data.database.settings

import androidx.room.Embedded
import androidx.room.Entity
import com.zenvavo.calcreader.data.database.util.DatabaseFieldState

@Entity(tableName = "library_field_state", primaryKeys = ["topic_id", "field_tag"])
data class DatabaseLibraryFieldState(
    @Embedded val fieldState: DatabaseFieldState
)
