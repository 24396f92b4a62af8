/*
 * Loads a topic with its owning chapter, which Room finds by matching the topic's chapter_id
 * column to the chapter's id.
 */
package com.zenvavo.calcreader.data.database.util

import androidx.room.Embedded
import androidx.room.Relation
import com.zenvavo.calcreader.data.database.library.DatabaseChapter
import com.zenvavo.calcreader.data.database.library.DatabaseTopic

data class DatabaseTopicWithChapter(
    @Embedded
    val topic: DatabaseTopic,
    @Relation(
        parentColumn = "chapter_id",
        entityColumn = "id",
        entity = DatabaseChapter::class
    )
    val chapter: DatabaseChapter
)
