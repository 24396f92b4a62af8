/*
 * The rows of a topic screen: its header, the previous/next links and one row per shown field.
 */
package com.zenvavo.calcreader.data.domain.util

import com.zenvavo.calcreader.data.database.util.DatabaseTopicWithChapter
import com.zenvavo.calcreader.data.domain.library.DomainField

sealed class TopicItem {
    abstract val type: Int

    data class Topic(val topicWithChapter: DatabaseTopicWithChapter) : TopicItem() {
        override val type = 0
    }

    data class AdjacentTopics(
        val prevTopicWithChapter: DatabaseTopicWithChapter?,
        val nextTopicWithChapter: DatabaseTopicWithChapter?
    ) : TopicItem() {
        override val type = 1
    }

    data class Field(val field: DomainField) : TopicItem() {
        override val type = 2
    }
}
