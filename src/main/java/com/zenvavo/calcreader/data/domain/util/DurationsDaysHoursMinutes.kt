/*
 * Stores a duration as days, hours and minutes, converting from decimal hours by splitting off
 * whole days and passing the rest to DurationsHoursMinutes.
 */
package com.zenvavo.calcreader.data.domain.util

import com.zenvavo.calcreader.Const
import com.zenvavo.calcreader.NumericSign
import com.zenvavo.calcreader.util.defaultMathContext
import com.zenvavo.calcreader.util.formatDaysHoursMinutes
import java.math.BigDecimal
import kotlin.math.abs

data class DurationsDaysHoursMinutes(
    val days: Long,
    val hours: Long,
    val minutes: Long
) {
    /**
     * Example: 1 day, 2 hours, 30 minutes gives 26 + 0.5 = 26.5 hours.
     */
    val valueInHours: Double = (minutes.toDouble() / Const.MINUTES_PER_HOUR) + ((days * Const.HOURS_PER_DAY) + hours)
    val sign: NumericSign = NumericSign.fromValue(BigDecimal(valueInHours))
    /**
     * Prints a minus sign when the total is negative, then the absolute value of each part.
     */
    override fun toString(): String {
        val values: List<String> = listOfNotNull(
            if (sign == NumericSign.Negative) "-" else null,
            formatDaysHoursMinutes(
                    abs(days).toString(),
                    abs(hours).toString(),
                    abs(minutes).toString()
                )
        )
        return values.joinToString("")
    }

    companion object {
        fun fromHours(value: BigDecimal): DurationsDaysHoursMinutes {
            val mathContext = defaultMathContext()
            // Example: 26.5 hours gives 1 day with remainder 2.5, which becomes 2 hours 30
            // minutes.
            val values: Array<BigDecimal> = value.divideAndRemainder(BigDecimal(Const.HOURS_PER_DAY), mathContext)
            val days = values[0].toLong()
            val hoursMinutes = DurationsHoursMinutes.fromHours(values[1])
            val hours = hoursMinutes.hours
            val minutes = hoursMinutes.minutes
            return DurationsDaysHoursMinutes(days, hours, minutes)
        }
    }
}
