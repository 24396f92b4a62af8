/*
 * Produces results for user-entered fields along one of three paths: keypad input, date-time input
 * or plain stored value. It has no dependencies on other fields. The keypad path converts the
 * entered components by the field's unit. The other paths derive a number from a date-time or the
 * stored value and format it for display.
 */
package com.zenvavo.calcreader.util.library.field.processor

import android.app.Application
import com.zenvavo.calcreader.InputGroup
import com.zenvavo.calcreader.data.domain.library.DomainField
import com.zenvavo.calcreader.data.domain.util.DateTime
import com.zenvavo.calcreader.data.domain.util.KeypadInputComponents
import com.zenvavo.calcreader.data.domain.util.fromKeypadInput
import com.zenvavo.calcreader.util.convertFromUnit
import com.zenvavo.calcreader.util.library.field.FieldData
import com.zenvavo.calcreader.util.now
import java.math.BigDecimal

class EntryFieldProcessor(
    application: Application
) : FieldProcessor<DomainField.Entry> {

    private val numericProcessor = NumericProcessor(application)

    override val dependencySet: Set<String> = setOf()

    override suspend fun calculate(
        field: DomainField.Entry,
        fieldDataMap: Map<String, FieldData<*>>
    ): FieldProcessorResults {

        // Fields with no keypad input, or whose components cannot be built, get empty results.
        if (field.inputGroup.get() == InputGroup.Keypad && field.keypadInput?.active == true) {
            val components = KeypadInputComponents
                .fromKeypadInput(field.keypadInput ?: return FieldProcessorResults())
                ?: return FieldProcessorResults()

            return FieldProcessorResults(
                value = components
                    .value()
                    .convertFromUnit(field.unit.get())
                    .toPlainString(),
                text = components
                    .toString()
            )
        }

        // The unit is kept only for date-time fields, so every other field skips the date-time
        // branch.
        val unit = field
            .unit
            .get()
            .takeIf { field.inputGroup.get() == InputGroup.DateTime }
        // The stored value holds seconds since the epoch; fall back to the current time.
        val dateTime = unit
            ?.entryType
            ?.let { entryType ->
                field.dateTime
                    ?: field
                        .value
                        ?.toLongOrNull()
                        ?.let { DateTime.fromTimeInMilliseconds(it * 1000) }
                    ?: DateTime.now(entryType)
            }
        // A stored value of "90" becomes 90000 milliseconds when parsed, and its seconds are read
        // back as 90. A value that does not parse leaves this null.
        val currentBigDecimal = dateTime
            ?.timeInSeconds
            ?.let(BigDecimal::valueOf)
            ?: field
                .value
                ?.toBigDecimalOrNull()
        // No fraction digit limit is passed here.
        val previousText = numericProcessor.calculate(currentBigDecimal, null, field.unit.get())

        // The current text stays as the raw stored value, unformatted.
        return FieldProcessorResults(
            value = field.value,
            text = previousText,
            dateTime = dateTime
        )
    }
}
