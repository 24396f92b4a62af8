/*
 * Room entity linking each topic to its book and chapter with a position; topic_id is the key, so
 * each topic has one row.
 */
package com.zenvavo.calcreader.data.database.library

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(
    tableName = "topic_global_index",
    primaryKeys = ["topic_id"]
)
data class DatabaseTopicGlobalIndex(
    @ColumnInfo(name = "topic_id")
    var topicId: Long = 0L,
    @ColumnInfo(name = "book_id")
    var bookId: Long = 0L,
    @ColumnInfo(name = "chapter_id")
    var chapterId: Long = 0L,
    var position: Int = 0
)
