/*
 * One field of a topic, as the library's property list gives it; fields of a topic are ordered by
 * position and named by their tag.
 */
package com.zenvavo.calcreader.data.database.library

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.zenvavo.calcreader.FieldType

@Entity(tableName = "field", primaryKeys = ["topic_id", "tag"])
data class DatabaseField(
    @ColumnInfo(name = "topic_id") var topicId: Long = 0L,
    val tag: String = "",
    var position: Int = 0,
    @ColumnInfo(name = "field_type") var fieldType: FieldType = FieldType.Other,
    val hidden: Boolean = false,
    val savable: Boolean = false,
    val text: String = "",
    val global: Boolean = false,
    val fixedUnits: Boolean = false,
    @ColumnInfo(name = "unit_type_id") var unitTypeId: Long = 0L,
    @ColumnInfo(name = "default_unit_id") val defaultUnitId: Long = 0L,
    var defaultValue: String? = null,
    val label: String = "",
    val shortLabel: String = "",
    val oldStyle: Boolean = false,
    val accumulator: Boolean = false,
    val equation: String = "",
    val defaultFractionDigits: Int? = null,
    val fromDb: Boolean = false,
    var keyValues: String = "",
    val showBox: Boolean = false,
    val valueRanges: String = "",
    val split: Boolean = false,
    val spaceSize: Int = 0,
    val sql: String = "",
    val comparison: String = "",
    val increment: String = "",
    val start: String = "",
    val end: String = "",
    val maxCount: Int = 0
)
