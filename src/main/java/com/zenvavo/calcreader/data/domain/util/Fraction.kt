/*
 * Holds a fraction as a numerator and denominator, with a Double value and formatted text. A zero
 * denominator gives 0.0.
 */
package com.zenvavo.calcreader.data.domain.util

import com.zenvavo.calcreader.util.formatFraction

data class Fraction(val numerator: Long, val denominator: Long) {
    val value: Double =
        if (denominator == 0L) { 0.0 } else { numerator.toDouble() / denominator.toDouble() }

    override fun toString(): String {
        return formatFraction(numerator.toString(), denominator.toString()) ?: ""
    }
}
