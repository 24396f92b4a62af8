/*
 * Room entity for unit types, each keyed by id, with a title and a default_unit_id column.
 */
package com.zenvavo.calcreader.data.database.library

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(
    tableName = "unit_type",
    primaryKeys = ["id"]
)
data class DatabaseUnitType(
    var id: Long = 0L,
    @ColumnInfo(name = "default_unit_id")
    val defaultUnitId: Long = 0L,
    var title: String = ""
)
