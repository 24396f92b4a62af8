/*
 * Room entity for the "chapter" table, keyed by id; defaults on every column give Kotlin a
 * no-argument constructor.
 */
package com.zenvavo.calcreader.data.database.library

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "chapter", primaryKeys = ["id"])
data class DatabaseChapter(
    var id: Long = 0L,
    @ColumnInfo(name = "book_id")
    var bookId: Long = 0,
    var position: Int = 0,
    @ColumnInfo(name = "product_id")
    var productId: String = "",
    var section: String = "",
    var title: String = "",
    var description: String = ""
)
