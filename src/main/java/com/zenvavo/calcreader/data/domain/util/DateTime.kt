/*
 * Combines a Date and Time, building both from one epoch milliseconds value.
 */
package com.zenvavo.calcreader.data.domain.util

import java.util.Calendar

data class DateTime(
    val date: Date = Date(),
    val time: Time = Time()
) {
    /**
     * Fields are set in the default time zone; set() keeps the current millisecond, which dividing
     * by 1000 discards, giving whole epoch seconds.
     */
    val timeInSeconds: Long =
        Calendar.getInstance().also {
            it.set(
                date.year, date.month, date.dayOfMonth,
                time.hourOfDay, time.minute, time.second
            )
        }.timeInMillis.let { it / 1000 }

    companion object {
        fun now(): DateTime = System.currentTimeMillis().let { fromTimeInMilliseconds(it) }
        fun fromTimeInMilliseconds(timeInMilliseconds: Long): DateTime = DateTime(
            Date.fromTimeInMilliseconds(timeInMilliseconds),
            Time.fromTimeInMilliseconds(timeInMilliseconds)
        )
    }
}
