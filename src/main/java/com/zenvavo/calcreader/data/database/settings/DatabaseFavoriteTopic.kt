/*
 * Stores favorite topics as bare topic ids. The topic_id key lets each topic appear only once.
 */
package com.zenvavo.calcreader.data.database.settings

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "favorite_topic", primaryKeys = ["topic_id"])
data class DatabaseFavoriteTopic(
    @ColumnInfo(name = "topic_id") var topicId: Long = 0L
)
