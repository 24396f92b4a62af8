/*
 * Evaluates field commands against a map of field data keyed by tag and returns the values that
 * field calculations use. `call` dispatches on the command's class method, and most branches read
 * their inputs through `resolveDependency`. That helper finds the indexed dependency's field,
 * reads the property chosen by its field method, and then applies the command's optional
 * conditional. `deviceType` is read once at construction and drives topic checks. Some field
 * methods change loop state (`next`, `reset`), so the order of calls matters while a loop is being
 * walked.
 */
package com.zenvavo.calcreader.util.library.field.processor

import android.app.Application
import com.zenvavo.calcreader.DayOfWeek
import com.zenvavo.calcreader.DeviceType
import com.zenvavo.calcreader.EntryType
import com.zenvavo.calcreader.FieldConditional
import com.zenvavo.calcreader.InputGroup
import com.zenvavo.calcreader.InputType
import com.zenvavo.calcreader.data.domain.library.DomainField
import com.zenvavo.calcreader.data.domain.util.ClassMethod
import com.zenvavo.calcreader.data.domain.util.DateTime
import com.zenvavo.calcreader.data.domain.util.FieldCommand
import com.zenvavo.calcreader.data.domain.util.FieldMethod
import com.zenvavo.calcreader.util.convertToUnit
import com.zenvavo.calcreader.util.daysOfWeek
import com.zenvavo.calcreader.util.dateFromWeekdays
import com.zenvavo.calcreader.util.getDeviceType
import com.zenvavo.calcreader.util.now
import com.zenvavo.calcreader.util.weekdayCount
import com.zenvavo.calcreader.util.library.field.FieldData
import java.math.BigDecimal
import java.util.Date

class FieldCommandProcessor(application: Application) {

    /**
     * Captured once when the processor is built; Topic commands test this value against their
     * conditional.
     */
    val deviceType: DeviceType = getDeviceType(application)

    /**
     * Conditionals not listed here always match. If needs a number above zero, and IfOdd needs a
     * number whose remainder by 2 is exactly 1.0, so 3 matches and 3.5 does not.
     */
    private fun FieldConditional.matchesConditional(result: Any?): Boolean =
        when (this) {
            FieldConditional.If -> result?.toString()?.toDoubleOrNull()?.let { it > 0.0 } == true
            // A String matches only when it is non-empty, and any other non-null value matches.
            FieldConditional.IfNotEmpty -> (result as? String)?.isNotEmpty() ?: (result != null)
            FieldConditional.IfOdd -> result?.toString()?.toDoubleOrNull()?.let { it % 2.0 == 1.0 } == true
            FieldConditional.IfTablet -> result == DeviceType.Tablet
            else -> true
        }

    /**
     * Returns "" when the index is out of range or the tag is missing from the map, so callers
     * calling `toString` get an empty string rather than "null".
     */
    private suspend fun FieldCommand.resolveDependency(
        index: Int,
        fieldDataMap: Map<String, FieldData<*>>,
        inLoop: Boolean = false,
        inCalc: Boolean = false
    ): Any? {
        // Indexes follow the set's iteration order, so 0, 1 and 2 mean the first, second and third
        // dependency.
        val fieldDependency = dependencySet.toList().getOrNull(index) ?: return ""
        val fieldData = fieldDataMap[fieldDependency.fieldTag] ?: return ""
        var field = fieldData.field

        // Inside a loop, a calc field is recalculated first so its value reflects the current
        // iteration, and `field` is read again afterwards so the recalculated data is used.
        if (field is DomainField.Calc && inLoop) {
            fieldData.calculateValues(fieldDataMap)
            field = fieldData.field
        }

        val matchedValue = when (fieldDependency.method.type) {
            FieldMethod.Type.FieldId -> {
                field.tag
            }

            FieldMethod.Type.Reference -> {
                (field as? DomainField.AbstractLoop)?.loopContext?.value(fieldDependency.method)
            }

            FieldMethod.Type.Now -> {
                // The current time is taken using the input's unit entry type, falling back to
                // DateTime when the field is not an input or has no unit.
                val entryType =
                    (field as? DomainField.AbstractInput)?.unit?.get()?.entryType
                        ?: EntryType.DateTime

                DateTime.now(entryType)?.timeInSeconds
            }

            FieldMethod.Type.Value -> {
                when (field) {
                    is DomainField.List -> {
                        // A single-selection list yields its first selected item instead of its
                        // value.
                        if (field.inputType.get() == InputType.SingleSelectionList) {
                            field.listSelections.get()?.firstOrNull()
                        } else {
                            field.value
                        }
                    }

                    is DomainField.AbstractInput -> {
                        // DateTime inputs yield epoch seconds as a BigDecimal; other inputs parse
                        // their text, giving null when it is not numeric.
                        val bigDecimalValue = (if (field.inputGroup.get() == InputGroup.DateTime) {
                            field.dateTime?.let { BigDecimal.valueOf(it.timeInSeconds) }
                        } else {
                            field.value?.toBigDecimalOrNull()
                        })

                        // The number is converted to the field's base unit only when resolving for
                        // a calculation.
                        if (inCalc) bigDecimalValue?.convertToUnit(field.baseUnit) else bigDecimalValue
                    }

                    is DomainField.AbstractLoop -> {
                        field.loopContext?.value(fieldDependency.method)
                    }

                    else -> null
                }
            }

            FieldMethod.Type.Formatted -> (field as? DomainField.AbstractInput)?.value
            // A loop field without a context reports that there is no next item
            FieldMethod.Type.Next -> (field as? DomainField.AbstractLoop)?.let { it.loopContext?.next() == true }
            // Both methods rewind the loop context and yield null, which becomes "" unless a
            // conditional is set.
            FieldMethod.Type.Loop,
            FieldMethod.Type.Reset -> {
                (field as? DomainField.AbstractLoop)?.loopContext?.reset()
                null
            }

            // The index is reported 1-based, so the first item gives 1.
            FieldMethod.Type.Index -> (field as? DomainField.AbstractLoop)?.loopContext?.index?.plus(1)
            FieldMethod.Type.Count -> (field as? DomainField.AbstractLoop)?.loopContext?.count
            FieldMethod.Type.Debug -> (field as? DomainField.AbstractLoop)?.loopContext?.debugString()
            FieldMethod.Type.Sql -> (field as? DomainField.Database)?.sqlQuery
            FieldMethod.Type.Start -> (field as? DomainField.Loop)?.start
            FieldMethod.Type.End -> (field as? DomainField.Loop)?.end
            FieldMethod.Type.Increment -> (field as? DomainField.Loop)?.increment
        }

        // With a conditional the result is a Boolean, so If applied to 0.0 gives false; without
        // one, a null value collapses to "".
        return conditional?.matchesConditional(matchedValue) ?: matchedValue ?: ""
    }

    suspend fun FieldCommand.call(
        fieldDataMap: Map<String, FieldData<*>>,
        inLoop: Boolean = false,
        inCalc: Boolean = false
    ): Any? =
        when (method.type) {
            ClassMethod.Type.Reference -> {
                resolveDependency(0, fieldDataMap, inLoop, inCalc)
            }

            ClassMethod.Type.Topic -> {
                // Needs no dependencies, and is false when no conditional is set.
                conditional?.matchesConditional(deviceType) == true
            }

            // Dependency values are epoch seconds
            ClassMethod.Type.WeekdayCount,
            ClassMethod.Type.BusinessDays -> {
                // Dependency values are multiplied by 1000 to get milliseconds; an empty or
                // non-numeric value falls back to the epoch.
                val startDate = Date((resolveDependency(0, fieldDataMap, inLoop, inCalc).toString().toLongOrNull() ?: (0 * 1000L)) * 1000)
                val endDate = Date((resolveDependency(1, fieldDataMap, inLoop, inCalc).toString().toLongOrNull() ?: (0 * 1000L)) * 1000)

                when (method.type) {
                    // The third dependency names the days to count, as text parsed by
                    // `daysOfWeek`; BusinessDays always counts `DayOfWeek.weekdays`.
                    ClassMethod.Type.WeekdayCount -> weekdayCount(startDate, endDate, daysOfWeek(resolveDependency(2, fieldDataMap, inLoop, inCalc).toString()))
                    else -> weekdayCount(startDate, endDate, DayOfWeek.weekdays)
                }
            }

            ClassMethod.Type.DateFromWeekdays,
            ClassMethod.Type.BusinessDaysTo -> {
                val startDate = Date((resolveDependency(0, fieldDataMap, inLoop, inCalc).toString().toLongOrNull() ?: (0 * 1000L)) * 1000)
                // The count is parsed as a decimal and then truncated by `toLong`, so "2.9" gives
                // 2 and unparsable text gives 0.
                val count = resolveDependency(1, fieldDataMap, inLoop, inCalc).toString().toBigDecimalOrNull()?.toLong() ?: 0L

                when (method.type) {
                    // The resulting date is returned in epoch seconds; for example, 86400000 ms
                    // becomes 86400.
                    ClassMethod.Type.DateFromWeekdays -> dateFromWeekdays(startDate, count, daysOfWeek(resolveDependency(2, fieldDataMap, inLoop, inCalc).toString())).time / 1000
                    else -> dateFromWeekdays(startDate, count, DayOfWeek.weekdays).time / 1000
                }
            }
        }
}
