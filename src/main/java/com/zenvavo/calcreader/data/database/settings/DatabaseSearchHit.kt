/*
 * Room table counting search hits per topic and keyword.
 */
package com.zenvavo.calcreader.data.database.settings

import androidx.room.ColumnInfo
import androidx.room.Entity
import java.util.Date

/**
 * The composite key allows one row per topic and keyword, so a second row with the same pair
 * collides on the key.
 */
@Entity(tableName = "search_hit", primaryKeys = ["topic_id", "keyword"])
data class DatabaseSearchHit(
    @ColumnInfo(name = "topic_id") var topicId: Long = 0L,
    var keyword: String = "",
    var hits: Int = 0
) {
    // Kept out of equals, hashCode, toString and copy
    var updatedAt: Date = Date()
}
