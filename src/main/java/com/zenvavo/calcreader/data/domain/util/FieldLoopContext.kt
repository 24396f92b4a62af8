/*
 * Holds iteration state over count items. index starts at 0, and next advances it and returns
 * false once it reaches count, so a count of 2 gives true and then false.
 */
package com.zenvavo.calcreader.data.domain.util

import androidx.sqlite.db.SimpleSQLiteQuery
import com.zenvavo.calcreader.data.domain.library.DomainField
import com.zenvavo.calcreader.service.repository.Repository
import java.io.Closeable

abstract class FieldLoopContext:
    Closeable
{
    abstract val count: Int
    var index: Int = 0
        private set

    abstract fun value(method: FieldMethod): Any?
    abstract fun debugString(): String

    open fun reset() {
        index = 0
    }

    open fun next(): Boolean {
        index += 1
        return !isFinished()
    }

    fun isFinished(): Boolean {
        return index >= count
    }

    override fun close() {}

    companion object {
        // A Loop field counts from its start to its end; a Database field walks the rows of its query
        operator fun invoke(field: DomainField.AbstractLoop, repository: Repository): FieldLoopContext = when (field) {
            is DomainField.Loop -> LoopFieldLoopContext(field.start ?: 0, field.end ?: 0, field.increment ?: 1)
            is DomainField.Database -> DatabaseFieldLoopContext(
                repository.queryLookupAsCursor(SimpleSQLiteQuery(field.sqlQuery ?: field.baseSqlQuery)))
            else -> LoopFieldLoopContext(0, -1, 1)
        }
    }
}
