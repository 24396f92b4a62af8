/*
 * Represents a length as whole feet, whole inches and a fractional inch, and builds one from a
 * decimal feet value. fromFeet works in inches: it scales by 12, rounds with roundToValue at
 * oneSixtyFourth, splits off whole feet, then hands the remainder to Inches.fromInches for the
 * inch and fraction parts. The sign is derived once from the combined value, and toString prints
 * magnitudes with a single leading minus.
 */
package com.zenvavo.calcreader.data.domain.util

import com.zenvavo.calcreader.Const
import com.zenvavo.calcreader.NumericSign
import com.zenvavo.calcreader.util.defaultMathContext
import com.zenvavo.calcreader.util.formatFeetInches
import com.zenvavo.calcreader.util.roundToValue
import java.math.BigDecimal
import kotlin.math.absoluteValue

data class FeetInches(
    val feet: Long,
    val inches: Long,
    val inchesFraction: Fraction
) {
    /**
     * For example, 2 ft 6 1/2 in gives 2 + 6.5 / 12, which is about 2.5417.
     */
    val valueInFeet = feet + (inchesFraction.value + inches) / Const.INCHES_PER_FOOT
    val sign = NumericSign.fromValue(BigDecimal(valueInFeet))

    companion object {
        fun fromFeet(value: BigDecimal): FeetInches {
            val mathContext = defaultMathContext()
            val inchesPerFoot = BigDecimal(Const.INCHES_PER_FOOT)
            val floating = value.multiply(inchesPerFoot, mathContext)
            val roundedFloating = roundToValue(floating, oneSixtyFourth)
            val split = roundedFloating.divideAndRemainder(inchesPerFoot, mathContext)
            val feet = split[0].toLong()
            val inches = Inches.fromInches(split[1])
            return FeetInches(feet, inches.inches, inches.fraction)
        }
    }

    override fun toString(): String {
        val feet = feet.absoluteValue
        val inches = inches.absoluteValue
        val numerator = inchesFraction.numerator.takeIf { it != 0L }?.absoluteValue
        val denominator = inchesFraction.denominator.absoluteValue

        return listOfNotNull(
            if (sign == NumericSign.Negative) { "-" } else { null },
            formatFeetInches(feet.toString(), inches.toString(), numerator?.toString(), denominator.toString())
        ).joinToString("")
    }
}
