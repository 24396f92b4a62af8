/*
 * Holds a time of day with no date.
 */
package com.zenvavo.calcreader.data.domain.util

import java.util.Calendar

data class Time(
    val hourOfDay: Int = 0,
    val minute: Int = 0,
    val second: Int = 0
) {

    companion object {
        /**
         * Reads hour, minute and second through Calendar in the device's default time zone,
         * dropping the date and milliseconds.
         */
        fun fromTimeInMilliseconds(timeInMilliseconds: Long): Time {
            return with(Calendar.getInstance()) {
                timeInMillis = timeInMilliseconds
                Time(
                    get(Calendar.HOUR_OF_DAY),
                    get(Calendar.MINUTE),
                    get(Calendar.SECOND)
                )
            }
        }

        /**
         * Current wall-clock time, built from the system clock.
         */
        fun now() = fromTimeInMilliseconds(System.currentTimeMillis())
    }
}
