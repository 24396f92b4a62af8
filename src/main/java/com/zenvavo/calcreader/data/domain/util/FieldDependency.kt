/*
 * Pairs a field tag with the FieldMethod used to read it.
 */
package com.zenvavo.calcreader.data.domain.util

data class FieldDependency(
    val fieldTag: String,
    val method: FieldMethod
)
