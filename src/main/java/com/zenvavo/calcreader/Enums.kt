/*
 * The reader's enums: library keys (entry, field and topic types), the input kinds a field offers,
 * keypad keys, signs, weekdays, device types, the conditionals of field commands and the
 * measurement systems. Keys read from a library are matched without regard to case; the database
 * stores the lowercase key.
 */
package com.zenvavo.calcreader

import java.math.BigDecimal
import java.util.Calendar
import java.util.Date

enum class EntryType {
    DEFAULT, Numeric, Angle, Money, Feet, Inches, Date, Time, DateTime,
    DurationDayHoursMinutes, DurationHoursMinutes, DurationYearsMonthsDays, Weekdays, Text;

    val key get() = name.lowercase()

    companion object {
        fun fromKey(key: String?) = entries.firstOrNull { it.key == key?.lowercase() } ?: DEFAULT
    }
}

enum class FieldType {
    List, Calc, Entry, Text, Loop, Database, Lookup, Spacer, Other;

    val key get() = name.lowercase()

    companion object {
        fun fromKey(key: String?) = entries.firstOrNull { it.key == key?.lowercase() } ?: Other
    }
}

enum class TopicType(val key: String) {
    DEFAULT("default"), calc("calc");

    companion object {
        fun fromKey(key: String?) = entries.firstOrNull { it.key == key?.lowercase() } ?: DEFAULT
    }
}

enum class InputType {
    None, FractionDigits, KeypadNumeric, KeypadFeet, KeypadInches, KeypadDurationHoursMinutes,
    KeypadDurationDaysHoursMinutes, KeypadDurationYearsMonthsDays, DateTime, Time,
    SingleSelectionList, MultiSelectionList;

    companion object {
        fun fromEntryType(entryType: EntryType) = when (entryType) {
            EntryType.Numeric, EntryType.Angle, EntryType.Money -> KeypadNumeric
            EntryType.Feet -> KeypadFeet
            EntryType.Inches -> KeypadInches
            EntryType.Date, EntryType.DateTime -> DateTime
            EntryType.Time -> Time
            EntryType.DurationDayHoursMinutes -> KeypadDurationDaysHoursMinutes
            EntryType.DurationHoursMinutes -> KeypadDurationHoursMinutes
            EntryType.DurationYearsMonthsDays -> KeypadDurationYearsMonthsDays
            EntryType.Weekdays -> MultiSelectionList
            else -> None
        }
    }
}

enum class InputGroup {
    Keypad, DateTime, FractionDigits, List, None;

    companion object {
        fun fromInputType(inputType: InputType) = when (inputType) {
            InputType.KeypadNumeric, InputType.KeypadFeet, InputType.KeypadInches,
            InputType.KeypadDurationHoursMinutes, InputType.KeypadDurationDaysHoursMinutes,
            InputType.KeypadDurationYearsMonthsDays -> Keypad
            InputType.DateTime, InputType.Time -> DateTime
            InputType.FractionDigits -> FractionDigits
            InputType.SingleSelectionList, InputType.MultiSelectionList -> List
            InputType.None -> None
        }
    }
}

enum class InputMode { Date, Time }

enum class KeypadKey {
    Digit0, Digit1, Digit2, Digit3, Digit4, Digit5, Digit6, Digit7, Digit8, Digit9, Decimal,
    Feet, Inches, Fraction, Days, Hours, Minutes, Months, Years
}

enum class NumericSign {
    Positive, Negative;

    companion object {
        fun fromValue(value: BigDecimal) = if (value.signum() < 0) Negative else Positive
    }
}

enum class DayOfWeek(val mask: Int, val shortLabel: String, private val calendarDay: Int) {
    Sunday(1, "Sun", Calendar.SUNDAY), Monday(2, "Mon", Calendar.MONDAY),
    Tuesday(4, "Tue", Calendar.TUESDAY), Wednesday(8, "Wed", Calendar.WEDNESDAY),
    Thursday(16, "Thu", Calendar.THURSDAY), Friday(32, "Fri", Calendar.FRIDAY),
    Saturday(64, "Sat", Calendar.SATURDAY);

    companion object {
        val weekdays = listOf(Monday, Tuesday, Wednesday, Thursday, Friday)
        val weekends = listOf(Sunday, Saturday)
        val everyday = entries.toList()

        fun fromDate(date: Date): DayOfWeek {
            val day = Calendar.getInstance().apply { time = date }.get(Calendar.DAY_OF_WEEK)
            return entries.first { it.calendarDay == day }
        }
    }
}

enum class CharacterType { Subscript, Superscript }

enum class DeviceType { Phone, Tablet }

enum class FieldConditional {
    If, IfNotEmpty, IfOdd, IfTablet, Else, EndIf;

    companion object {
        fun fromKey(key: String?) = entries.firstOrNull { it.name.equals(key, ignoreCase = true) }
    }
}

enum class MeasurementSystem(val key: String) {
    Metric("metric"), Imperial("imperial"), US("us");

    companion object {
        fun fromKey(key: String) = entries.firstOrNull { it.key == key } ?: Metric
    }
}
