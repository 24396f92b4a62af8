/*
 * Holds a calendar date and builds one from epoch milliseconds via Calendar in the default time
 * zone.
 */
package com.zenvavo.calcreader.data.domain.util

import java.util.Calendar

data class Date(
    val year: Int = 0,
    val month: Int = 0,
    val dayOfMonth: Int = 0
) {
    companion object {
        fun now(): Date {
            return fromTimeInMilliseconds(System.currentTimeMillis())
        }
        fun fromTimeInMilliseconds(timeInMilliseconds: Long): Date = Calendar
            .getInstance()
            .also { it.timeInMillis = timeInMilliseconds }
        .let {
            Date(
                year = it.get(Calendar.YEAR),
                month = it.get(Calendar.MONTH),
                dayOfMonth = it.get(Calendar.DAY_OF_MONTH)
            )
        }
    }
}
