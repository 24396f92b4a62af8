package com.zenvavo.calcreader.util.library.field.processor

import android.annotation.SuppressLint
import android.app.Application
import com.zenvavo.calcreader.EntryType
import com.zenvavo.calcreader.data.database.library.DatabaseUnit
import com.zenvavo.calcreader.data.domain.util.DurationYearsMonthsDays
import com.zenvavo.calcreader.data.domain.util.DurationsDaysHoursMinutes
import com.zenvavo.calcreader.data.domain.util.DurationsHoursMinutes
import com.zenvavo.calcreader.data.domain.util.FeetInches
import com.zenvavo.calcreader.data.domain.util.Inches
import com.zenvavo.calcreader.util.convertToUnit
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DateFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Currency
import java.util.Date

@SuppressLint("SimpleDateFormat")
class NumericProcessor(
    application: Application
) {

    fun calculate(
        value: BigDecimal?,
        fractionDigits: Int?,
        unit: DatabaseUnit?
    ): String? {

        if (value == null) return null
        // Without both a value and a unit nothing can be formatted, so null is returned instead of
        // text.
        if (unit == null) return null

        val convertedValue = value.convertToUnit(unit)

        return when(unit.entryType) {
            EntryType.Numeric,
            EntryType.Angle -> NumberFormat.getNumberInstance()
                .apply {
                    // If fractionDigits is set, the minimum and maximum are equal and pin the
                    // digit count: with 2, the value 3.1 gives "3.10". If it is null, anywhere
                    // from 0 to 8 digits are shown.
                    minimumFractionDigits = fractionDigits ?: 0
                    maximumFractionDigits = fractionDigits ?: 8
                    // HALF_UP rounds ties away from zero, so 2.345 with two digits gives "2.35".
                    // Grouping and the decimal sign follow the default locale.
                    roundingMode = RoundingMode.HALF_UP
                }
                .format(convertedValue)
            // The unit label is used as an ISO 4217 currency code. Currency.getInstance throws
            // IllegalArgumentException if the label is not a known code.
            EntryType.Money -> NumberFormat.getCurrencyInstance()
                .apply { currency = Currency.getInstance(unit.label) }
                .format(convertedValue)

            EntryType.Feet -> FeetInches.fromFeet(convertedValue).toString()
            EntryType.Inches -> Inches.fromInches(convertedValue).toString()
            // The stored value is in seconds; the unit title holds the date pattern
            EntryType.Date,
            EntryType.Time,
            EntryType.DateTime -> (SimpleDateFormat(unit.title.replace("D", "d")) as DateFormat)
                .format(
                    Date(
                        convertedValue.toLong() * 1000
                    )
                )
            // All three duration types take the converted value as hours.
            EntryType.DurationDayHoursMinutes -> DurationsDaysHoursMinutes
                .fromHours(convertedValue)
                .toString()
            EntryType.DurationHoursMinutes -> DurationsHoursMinutes
                .fromHours(convertedValue)
                .toString()
            EntryType.DurationYearsMonthsDays -> DurationYearsMonthsDays
                .fromHours(convertedValue)
                .toString()

            else -> "NOT IMPLEMENTED"
        }
    }

}
