/*
 * Room entity for the "book" table, keyed by id; every column has a default value.
 */
package com.zenvavo.calcreader.data.database.library

import androidx.room.Entity

@Entity(tableName = "book", primaryKeys = ["id"])
data class DatabaseBook(
    var id: Long = 0L,
    var position: Int = 0,
    var title: String = "",
    var description: String = ""
)
