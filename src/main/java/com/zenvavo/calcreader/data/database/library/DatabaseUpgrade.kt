/*
 * Room entity for the upgrade table, holding one row per id with a position, a product id and
 * three texts.
 */
package com.zenvavo.calcreader.data.database.library

import androidx.room.Entity

@Entity(tableName = "upgrade", primaryKeys = ["id"])
data class DatabaseUpgrade(
    var id: Long = 0L,
    var position: Int = 0,
    var productId: String = "",
    var title: String = "",
    var description: String = "",
    var shortDescription: String = "",
)
