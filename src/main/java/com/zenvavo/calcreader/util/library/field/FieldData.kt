/*
 * Keeps one field's calculated values current: a FieldProcessor built from the field holds the ids
 * of the fields it reads, and calculateValues asks it for fresh values, which are then written
 * into the field according to its subtype. Loop fields also get a new loop context after every
 * calculation, built from the repository of the same library path.
 */
package com.zenvavo.calcreader.util.library.field

import android.app.Application
import com.zenvavo.calcreader.data.domain.library.DomainField
import com.zenvavo.calcreader.data.domain.util.FieldLoopContext
import com.zenvavo.calcreader.service.ServiceLocator
import com.zenvavo.calcreader.service.repository.Repository
import com.zenvavo.calcreader.util.fromField
import com.zenvavo.calcreader.util.fromFieldData
import com.zenvavo.calcreader.util.library.field.processor.FieldProcessor

/**
 * A class for managing the dependencies for a particular [DomainField]. It is attached to a particular [Repository]
 * and is responsible for calculating its own values and managing loops.
 *
 * @property dependencySet This set correlates to the field ids that this field... depends on. Ex. if Field B's calculation
 * equation includes the value of Field A, Field B would depend on field A and Field A's id would be included in the
 * set. Inversely, in order to calculate field B, we need to grab the calculation value of Field A.
 */
class FieldData<DF : DomainField>(
    application: Application,
    libraryPath: String,
    field: DF
) {
    val field = field
    private val repository = ServiceLocator.getLibraryManager(application, libraryPath).repository
    /**
     * The processor may be null, in which case calculateValues writes no values, though a loop
     * field's context is still rebuilt.
     */
    private val processor = FieldProcessor.fromField(application, libraryPath, field)
    /**
     * With no processor the field depends on nothing, so it never appears in any other field's
     * dependents.
     */
    val dependencySet = processor?.dependencySet ?: emptySet()


    /**
     * fieldDataMap gives the processor access to the other fields by id, so the fields this one
     * depends on must already be calculated for its result to be current.
     */
    suspend fun calculateValues(fieldDataMap: Map<String, FieldData<*>>) {
        // A null result leaves the field unchanged, and a field matching none of the subtypes
        // below receives nothing.
        processor?.calculate(field, fieldDataMap)?.let { values ->
            when (field) {
                is DomainField.Text -> field.html = values.text
                is DomainField.AbstractInput -> {
                    field.value = values.value
                    field.text.set(values.text)
                    field.dateTime = values.dateTime
                    field.list = values.list
                    field.listSelections.set(values.listSelections)
                }
                is DomainField.Database -> field.sqlQuery = values.sqlQuery
                is DomainField.Loop -> {
                    field.start = values.start
                    field.end = values.end
                    field.increment = values.increment
                }
                else -> {}
            }
        }

        (field as? DomainField.AbstractLoop)?.let {
            // The old context is closed before it is replaced, so each loop field holds at most
            // one open context.
            it.loopContext?.close()
            it.loopContext = FieldLoopContext.fromFieldData(repository, it)
        }
    }

    override fun toString(): String {
        return field.toString()
    }
}
