/*
 * Turns an equation template into field results by chaining three steps: text substitution,
 * evaluation and numeric formatting. Field values referenced by the template are filled in first,
 * which is why dependencySet comes from the text step.
 */
package com.zenvavo.calcreader.util.library.field.processor

import android.app.Application
import com.zenvavo.calcreader.EntryType
import com.zenvavo.calcreader.data.database.library.DatabaseUnit
import com.zenvavo.calcreader.util.convertFromUnit
import com.zenvavo.calcreader.util.library.field.FieldData
import java.math.BigDecimal

class CalcProcessor(
    application: Application,
    string: String
) {
    private val textProcessor = TextProcessor(application, string)
    private val equationProcessor = EquationProcessor()
    private val numericProcessor = NumericProcessor(application)

    val dependencySet: Set<String> = textProcessor.dependencySet

    // When no base unit is given, the display unit is used for conversion.
    suspend fun calculate(
        fieldDataMap: Map<String, FieldData<*>>,
        fractionDigits: Int?,
        unit: DatabaseUnit?,
        baseUnit: DatabaseUnit? = unit
    ): FieldProcessorResults {
        // Text-typed units skip evaluation entirely.
        val textValue = textProcessor.calculate(fieldDataMap, true)

        // Both results then carry the same substituted string, and no number or unit conversion is
        // attempted.
        if (unit?.entryType == EntryType.Text) {
            return FieldProcessorResults(
                value = textValue,
                text = textValue
            )
        }
        // An equation that fails to evaluate counts as zero instead of propagating null.
        val calculatedValue = equationProcessor.calculate(textValue) ?: BigDecimal.ZERO
        val baseValue = calculatedValue.convertFromUnit(baseUnit)
        val displayValue = numericProcessor.calculate(baseValue, fractionDigits, unit)
        // The first result is the converted value as plain digits with no exponent, and the second
        // is the formatted display text.
        return FieldProcessorResults(baseValue.toPlainString(), displayValue)
    }
}
