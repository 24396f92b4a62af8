/*
 * Stores a duration as years, months and days, converting to and from hours with a 365-day year of
 * 8760 hours and a month of 730 hours.
 */
package com.zenvavo.calcreader.data.domain.util

import com.zenvavo.calcreader.Const
import com.zenvavo.calcreader.NumericSign
import com.zenvavo.calcreader.util.defaultMathContext
import com.zenvavo.calcreader.util.formatYearsMonthsDays
import java.math.BigDecimal
import kotlin.math.abs

data class DurationYearsMonthsDays(
    val years: Long,
    val months: Long,
    val days: Long
) {
    /**
     * Example: 1 year, 2 months, 3 days gives 8760 + 1460 + 72 = 10292 hours.
     */
    val valueInHours: Long = (years * Const.HOURS_PER_YEAR) + (months * Const.HOURS_PER_MONTH) + (days * Const.HOURS_PER_DAY)
    val sign: NumericSign = NumericSign.fromValue(BigDecimal(valueInHours))
    override fun toString(): String {
        val values: List<String> = listOfNotNull(
            if (sign == NumericSign.Negative) "-" else null,
            formatYearsMonthsDays(
                abs(years).toString(),
                abs(months).toString(),
                abs(days).toString()
            )
        )
        return values.joinToString("")
    }

    companion object {
        /**
         * Example: 10292 hours splits into 14 months remainder 72 hours, then 14 into 1 year and 2
         * months, and 72 / 24 into 3 days; toLong truncates any fraction.
         */
        fun fromHours(value: BigDecimal): DurationYearsMonthsDays {
            val mathContext = defaultMathContext()
            val monthsAndHours: Array<BigDecimal> = value.divideAndRemainder(BigDecimal(Const.HOURS_PER_MONTH), mathContext)
            val yearsAndMonths: Array<BigDecimal> = monthsAndHours[0].divideAndRemainder(BigDecimal(Const.MONTHS_PER_YEAR), mathContext)
            val years = yearsAndMonths[0].toLong()
            val months = yearsAndMonths[1].toLong()
            val days = monthsAndHours[1].divide(BigDecimal(Const.HOURS_PER_DAY), mathContext).toLong()
            return DurationYearsMonthsDays(years, months, days)
        }
    }
}
