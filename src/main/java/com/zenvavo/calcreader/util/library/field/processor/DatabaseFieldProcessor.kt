/*
 * Builds a database field's query by substituting other fields' values into the base SQL text. Its
 * dependencies are the fields referenced in that query template.
 */
package com.zenvavo.calcreader.util.library.field.processor

import android.app.Application
import com.zenvavo.calcreader.data.domain.library.DomainField
import com.zenvavo.calcreader.util.library.field.FieldData

class DatabaseFieldProcessor(
    application: Application,
    field: DomainField.Database
) : FieldProcessor<DomainField.Database> {

    private val textProcessor = TextProcessor(application, field.baseSqlQuery)

    override val dependencySet: Set<String> = textProcessor.dependencySet

    override suspend fun calculate(
        field: DomainField.Database,
        fieldDataMap: Map<String, FieldData<*>>
    ): FieldProcessorResults {
        // Only the sixth result slot is filled, with the substituted query string.
        return textProcessor
            .calculate(fieldDataMap)
            .let { FieldProcessorResults(null, null, null, null, null, it) }
    }
}
