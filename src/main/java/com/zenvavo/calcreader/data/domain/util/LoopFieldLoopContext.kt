/*
 * Walks a loop field row by row, from start towards end, stepping by increment.
 */
package com.zenvavo.calcreader.data.domain.util

import kotlin.math.ceil
import kotlin.math.max

/*
Iterates over the values from start to end, advancing by increment each row.
 */
class LoopFieldLoopContext(val start: Int, end: Int, val increment: Int) : FieldLoopContext() {
    /**
     * Counts rows with end inclusive and rounds up, so start 1, end 10, increment 3 gives
     * ceil(10/3) = 4 rows (1, 4, 7, 10); a zero increment gives no rows.
     */
    override val count: Int = if (increment != 0) max(ceil((end - start + 1.0) / increment).toInt(), 0) else 0

    /**
     * Gives index * increment + start only for the Value method and before the loop finishes,
     * otherwise null.
     */
    override fun value(method: FieldMethod) = if (isFinished()) null
    else if (method.type == FieldMethod.Type.Value) index * increment + start else null

    override fun debugString(): String =
        if (isFinished()) ""
        else """
            Row:  ${index + 1} of $count
            <br> 
            Value:  ${index * increment + start}
        """.trimIndent()
}
