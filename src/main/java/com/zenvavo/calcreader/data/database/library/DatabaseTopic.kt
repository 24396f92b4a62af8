/*
 * Room entity for the topic table, with one row per id, placed within its chapter by position and
 * classified by TopicType.
 */
package com.zenvavo.calcreader.data.database.library

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.zenvavo.calcreader.TopicType

@Entity(
    tableName = "topic",
    primaryKeys = ["id"]
)
data class DatabaseTopic(
    var id: Long = 0L,
    @ColumnInfo(name = "chapter_id")
    var chapterId: Long = 0L,
    var position: Int = 0,
    @ColumnInfo(name = "topic_type")
    var topicType: TopicType = TopicType.DEFAULT,
    var productId: String = "",
    var title: String = "",
    var shortTitle: String = "",
    var description: String = ""
)
