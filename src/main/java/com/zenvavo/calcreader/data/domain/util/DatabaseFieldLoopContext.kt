/*
 * Walks the rows of a database cursor as a field loop, letting field references read columns of
 * the current row. The base class keeps index and finished state; next and reset update it first,
 * then move the cursor.
 */
package com.zenvavo.calcreader.data.domain.util

import android.database.Cursor
import kotlin.text.trimIndent

class DatabaseFieldLoopContext(
    private val cursor: Cursor
):FieldLoopContext() {

    override val count: Int = cursor.count

    override fun close() = cursor.close()

    /**
     * Builds an HTML table of the current row's column names and values; empty once finished.
     */
    override fun debugString(): String {
        if (isFinished()) {
            return ""
        }
        val rows = mutableListOf<String>()
        for (col in 0 until cursor.columnCount) {
            rows.add("<tr><td>${cursor.getColumnName(col)}</td><td>${cursor.getString(col)}</td></tr>")
        }
        return """
            Row:  ${index + 1} of $count
            <br> 
            <table>
            ${rows.joinToString("")}
            </table>
        """.trimIndent()
    }


    override fun next():Boolean {
        super.next()
        return cursor.moveToNext()
    }

    override fun reset() {
        super.reset()
        cursor.moveToFirst()
    }

    /**
     * Only Reference methods resolve, by column name; an unknown column or SQL NULL yields null.
     */
    override fun value(method: FieldMethod): Any? {
        if (!isFinished() && method.type == FieldMethod.Type.Reference) {
            val index = cursor.getColumnIndex(method.name)
            if (index >= 0) {
                return if (cursor.isNull(index)) null else cursor.getString(index)
            }
        }
        return null
    }
}
