/*
 * The first part of a field command "[[name...]]": a field tag (Reference), "topic", or one of the
 * date functions, named without regard to case.
 */
package com.zenvavo.calcreader.data.domain.util

data class ClassMethod(val name: String) {

    enum class Type { Reference, Topic, WeekdayCount, BusinessDays, DateFromWeekdays, BusinessDaysTo }

    val type: Type = Type.entries.drop(1).firstOrNull { it.name.equals(name, ignoreCase = true) }
        ?: Type.Reference
}
