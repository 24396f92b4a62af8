/*
 * Persists a tape's saved field states, one row per tape, topic and field tag, reusing the
 * embedded field-state columns.
 */
package com.zenvavo.calcreader.data.database.settings

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.ForeignKey
import com.zenvavo.calcreader.data.database.util.DatabaseFieldState

/**
 * The composite key permits one state per field within a tape, and deleting a tape removes its
 * rows.
 */
@Entity(
    tableName = "tape_field_state",
    primaryKeys = ["tape_id", "topic_id", "field_tag"],
    foreignKeys = [
        ForeignKey(
            entity = DatabaseTape::class,
            parentColumns = ["id"],
            childColumns = ["tape_id"],
            onDelete = ForeignKey.CASCADE
        )
    ]
)
data class DatabaseTapeFieldState(
    @ColumnInfo(name = "tape_id")
    var tapeId: Long = 0L,

    @Embedded
    val fieldState: DatabaseFieldState
)
