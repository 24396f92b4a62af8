/*
 * Stores a duration as hours and minutes, converting from decimal hours by splitting whole hours
 * from the fraction.
 */
package com.zenvavo.calcreader.data.domain.util

import com.zenvavo.calcreader.Const
import com.zenvavo.calcreader.NumericSign
import com.zenvavo.calcreader.util.defaultMathContext
import com.zenvavo.calcreader.util.formatHoursMinutes
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.abs

data class DurationsHoursMinutes(
    val hours: Long,
    val minutes: Long
) {
    /**
     * Example: 2 hours 45 minutes gives 2.75 hours.
     */
    val valueInHours: Double = hours + (minutes.toDouble() / Const.MINUTES_PER_HOUR)
    val sign: NumericSign = NumericSign.fromValue(BigDecimal(valueInHours))
    override fun toString(): String {
        val values: List<String> = listOfNotNull(
            if (sign == NumericSign.Negative) "-" else null,
            formatHoursMinutes(
                abs(hours).toString(),
                abs(minutes).toString()
            )
        )
        return values.joinToString("")
    }

    companion object {
        fun fromHours(value: BigDecimal): DurationsHoursMinutes {
            val mathContext = defaultMathContext()
            // Dividing by one separates whole hours from the fraction; for -2.5 both parts keep
            // the sign, giving -2 and -0.5.
            val values: Array<BigDecimal> = value.divideAndRemainder(BigDecimal.ONE, mathContext)
            val hours = values[0].toLong()
            // The fraction times 60 is rounded half up to whole minutes, so 0.75 becomes 45.
            val minutes = values[1].multiply(BigDecimal(Const.MINUTES_PER_HOUR)).setScale(0, RoundingMode.HALF_UP).toLong()
            return DurationsHoursMinutes(hours, minutes)
        }
    }
}
