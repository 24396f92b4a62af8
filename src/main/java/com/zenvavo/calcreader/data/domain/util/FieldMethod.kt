/*
 * What a field command reads from a field: an empty name is its value, a known name one of the
 * methods below, any other name a column of the field's current database row.
 */
package com.zenvavo.calcreader.data.domain.util

data class FieldMethod(val name: String) {

    enum class Type {
        FieldId, Reference, Now, Value, Formatted, Next, Loop, Reset, Index, Count, Debug, Sql,
        Start, End, Increment
    }

    val type: Type = if (name.isEmpty()) Type.Value
        else Type.entries.firstOrNull { it != Type.Reference && it.name.equals(name, ignoreCase = true) }
            ?: Type.Reference

    companion object {
        fun newValueMethod() = FieldMethod("")
    }
}
