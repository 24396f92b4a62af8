package com.zenvavo.calcreader.data.database.lookup

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room rows for keywords, each with a name and two hit counters.
 */
@Entity(tableName = "keywords")
data class DatabaseKeyword(
    @PrimaryKey
    var id: Long = 0L,
    var name: String = "",
    var topicHits: Int = 0,
    var totalHits: Int = 0
)
