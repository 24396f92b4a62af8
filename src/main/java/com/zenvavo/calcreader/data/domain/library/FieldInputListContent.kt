/*
 * Holds one key and value pair, both plain strings.
 */
package com.zenvavo.calcreader.data.domain.library

data class FieldInputListContent(
    val key:String,
    val value: String
)
