/*
 * Holds iteration state over count items. index starts at 0, and next advances it and returns
 * false once it reaches count, so a count of 2 gives true and then false.
 */
package com.zenvavo.calcreader.data.domain.util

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

    companion object
}
