/*
 * Computes a loop field's start, end and increment. Each bound has its own CalcProcessor built
 * from the field's base expression. Their dependency sets are merged, so a change to any input
 * recalculates the loop. At calculation all three are evaluated and converted to Int, and a null
 * result stays null.
 */
package com.zenvavo.calcreader.util.library.field.processor

import android.app.Application
import com.zenvavo.calcreader.EntryType
import com.zenvavo.calcreader.data.database.library.DatabaseUnit
import com.zenvavo.calcreader.data.domain.library.DomainField
import com.zenvavo.calcreader.util.library.field.FieldData

class LoopFieldProcessor(
    application: Application,
    field: DomainField.Loop,
) : FieldProcessor<DomainField.Loop> {

    private val startProcessor = CalcProcessor(application, field.baseStart)
    private val endProcessor = CalcProcessor(application, field.baseEnd)
    private val incrementProcessor = CalcProcessor(application, field.baseIncrement)

    override val dependencySet: Set<String> = mutableSetOf<String>().apply {
        addAll(startProcessor.dependencySet)
        addAll(endProcessor.dependencySet)
        addAll(incrementProcessor.dependencySet)
    }

    override suspend fun calculate(
        field: DomainField.Loop,
        fieldDataMap: Map<String, FieldData<*>>
    ): FieldProcessorResults {
        // A numeric unit is forced so each bound is evaluated as a number whatever the field's own
        // unit.
        val unit = DatabaseUnit(entryType = EntryType.Numeric)
        return FieldProcessorResults(
            start = startProcessor.calculate(fieldDataMap, 0, unit = unit).value?.toInt(),
            end = endProcessor.calculate(fieldDataMap, 0, unit = unit).value?.toInt(),
            increment = incrementProcessor.calculate(fieldDataMap, 0, unit = unit).value?.toInt()
        )
    }

}
