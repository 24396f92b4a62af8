/*
 * Loads a tape together with all its field-state rows, which Room matches by comparing each row's
 * tape_id with the tape's id.
 */
package com.zenvavo.calcreader.data.database.util

import androidx.room.Embedded
import androidx.room.Relation
import com.zenvavo.calcreader.data.database.settings.DatabaseTape
import com.zenvavo.calcreader.data.database.settings.DatabaseTapeFieldState

data class DatabaseTapeWithFieldStates(
    @Embedded
    val tape: DatabaseTape,
    @Relation(
        parentColumn = "id",
        entityColumn = "tape_id"
    )
    val fieldStates: List<DatabaseTapeFieldState>
)
