/*
 * Room entity for the unit table: each row belongs to a unit type, links to metric, imperial and
 * US unit ids, and carries a title, label and factor defaulting to 1.0.
 */
package com.zenvavo.calcreader.data.database.library

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.zenvavo.calcreader.EntryType

/**
 * The composite key lets one id repeat across unit types, for example id 3 under type 1 and type
 * 2.
 */
@Entity(
    tableName = "unit",
    primaryKeys = ["id", "unit_type_id"]
)
data class DatabaseUnit(
    var id: Long = 0L,
    @ColumnInfo(name = "unit_type_id")
    var unitTypeId: Long = 0L,
    @ColumnInfo(name = "metric_unit_id")
    val metricUnitId: Long = 0L,
    @ColumnInfo(name = "imperial_unit_id")
    var imperialUnitId: Long = 0L,
    @ColumnInfo(name = "us_unit_id")
    var usUnitId: Long = 0L,
    @ColumnInfo(name = "entry_type")
    var entryType: EntryType = EntryType.DEFAULT,
    var title: String = "",
    var label: String = "",
    var factor: Double = 1.0
)
