/*
 * Carries whatever a field processor computed: raw value, display text, list entries and
 * selections, date, query and loop bounds, each left null when the processor does not produce it.
 */
package com.zenvavo.calcreader.util.library.field.processor

import com.zenvavo.calcreader.data.domain.library.FieldInputListContent
import com.zenvavo.calcreader.data.domain.util.DateTime

data class FieldProcessorResults(
    val value: String? = null,
    val text: String? = null,
    val list: List<FieldInputListContent>? = null,
    val listSelections: Set<String>? = null,
    val dateTime: DateTime? = null,
    val sqlQuery: String? = null,
    val start: Int? = null,
    val end: Int? = null,
    val increment: Int? = null,
)
