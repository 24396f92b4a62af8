/*
 * Represents a length as whole inches plus a fractional inch, built from a decimal inch value.
 * fromInches rounds the input with roundToValue at oneSixtyFourth, splits it by 1 into integer and
 * remainder parts, and turns the remainder into a Fraction with roundToFraction.
 */
package com.zenvavo.calcreader.data.domain.util

import com.zenvavo.calcreader.NumericSign
import com.zenvavo.calcreader.util.defaultMathContext
import com.zenvavo.calcreader.util.formatInches
import com.zenvavo.calcreader.util.roundToFraction
import com.zenvavo.calcreader.util.roundToValue
import java.math.BigDecimal
import kotlin.math.absoluteValue

data class Inches(val inches: Long, val fraction: Fraction) {
    val valueInInches = inches + fraction.value
    val sign = NumericSign.fromValue(BigDecimal(valueInInches))

    companion object {
        fun fromInches(value: BigDecimal): Inches {
            val roundedFloating = roundToValue(value, oneSixtyFourth)
            // The remainder keeps the sign of the input: a rounded 3.5 splits into 3 and 0.5, and
            // -3.5 splits into -3 and -0.5.
            val split = roundedFloating.divideAndRemainder(BigDecimal.ONE, defaultMathContext())
            return Inches(
                inches = split[0].toLong(),
                fraction = roundToFraction(split[1], oneSixtyFourth)
            )
        }
    }

    override fun toString(): String {
        val inches = inches.absoluteValue
        val numerator = fraction.numerator.takeIf { it != 0L }?.absoluteValue
        val denominator = fraction.denominator.absoluteValue

        return listOfNotNull(
            if (sign == NumericSign.Negative) { "-" } else { null },
            formatInches(inches.toString(), numerator?.toString(), denominator.toString())
        ).joinToString("")
    }
}
