/*
 * Holds a field's chosen unit, value and fraction digits, keyed by topic and field tag, as columns
 * that other entities embed.
 */
package com.zenvavo.calcreader.data.database.util

import androidx.room.ColumnInfo
import com.zenvavo.calcreader.data.database.library.DatabaseField

data class DatabaseFieldState(
    @ColumnInfo(name = "topic_id")
    var topicId: Long = 0L,

    @ColumnInfo(name = "field_tag")
    var fieldTag: String = "",

    @ColumnInfo(name = "unit_id")
    var unitId: Long = 0L,

    var value: String? = null,

    @ColumnInfo(name = "fraction_digits")
    var fractionDigits: Int? = null
) {
    companion object {
        /**
         * Builds the starting state by copying the field's default unit, value and fraction
         * digits.
         */
        fun from(field: DatabaseField) = DatabaseFieldState(
            topicId = field.topicId,
            fieldTag = field.tag,
            unitId = field.defaultUnitId,
            value = field.defaultValue,
            fractionDigits = field.defaultFractionDigits
        )
    }
}
