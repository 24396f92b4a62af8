/*
 * Wires a calculated field into the field processor contract by wrapping a CalcProcessor built
 * once from the field's equation. It reports that processor's dependencies and, on each
 * calculation, reads the field's current fraction digits, display unit and base unit to produce
 * the results.
 */
package com.zenvavo.calcreader.util.library.field.processor

import android.app.Application
import com.zenvavo.calcreader.data.domain.library.DomainField
import com.zenvavo.calcreader.util.library.field.FieldData

class CalcFieldProcessor(
    application: Application,
    field: DomainField.Calc
) : FieldProcessor<DomainField.Calc> {

    private val calcProcessor = CalcProcessor(application, field.equation)

    override val dependencySet: Set<String> = calcProcessor.dependencySet

    override suspend fun calculate(
        field: DomainField.Calc,
        fieldDataMap: Map<String, FieldData<*>>
    ): FieldProcessorResults {
        // The equation is fixed at construction, so only the formatting settings come from the
        // field passed here.
        with(field) {
            return calcProcessor.calculate(
                fieldDataMap = fieldDataMap,
                fractionDigits = fractionDigits.get(),
                unit = unit.get(),
                baseUnit = baseUnit
            )
        }
    }
}
