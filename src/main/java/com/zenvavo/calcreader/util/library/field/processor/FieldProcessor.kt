/*
 * Contract for processors that compute a field's results from the shared field data map.
 */
package com.zenvavo.calcreader.util.library.field.processor

import com.zenvavo.calcreader.data.domain.library.DomainField
import com.zenvavo.calcreader.util.library.field.FieldData

interface FieldProcessor<DF : DomainField> {
    /**
     * Held as a Set, so each dependency string appears only once.
     */
    val dependencySet: Set<String>

    /**
     * Suspends, so it must be called from a coroutine, and it may return null.
     */
    suspend fun calculate(
        field: DF,
        fieldDataMap: Map<String, FieldData<*>>
    ): FieldProcessorResults?

    companion object
}
