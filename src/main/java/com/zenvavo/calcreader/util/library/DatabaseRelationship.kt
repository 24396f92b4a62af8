/*
 * Holds a parent id and a position, both defaulting to zero.
 */
package com.zenvavo.calcreader.util.library

data class DatabaseRelationship(
    val parentId: Long = 0,
    val position: Int = 0
)
