/*
 * Room FTS4 table that pairs searchable content with a topic id. The porter tokenizer lets
 * searches match stemmed word forms.
 */
package com.zenvavo.calcreader.data.database.lookup

import androidx.room.Entity
import androidx.room.Fts4

@Entity(tableName = "text_search")
@Fts4(tokenizer = "porter")
data class DatabaseTextSearch(
    var id: Long = 0L,
    var topicId: Long = 0L,
    var content: String = ""
)
