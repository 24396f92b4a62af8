/*
 * Room table of named tapes, each tied to a topic through topic_id. Each row gets a creation time
 * when the object is built.
 */
package com.zenvavo.calcreader.data.database.settings

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity(tableName = "tape")
data class DatabaseTape(
    @PrimaryKey(autoGenerate = true) var id: Long = 0L,

    @ColumnInfo(name = "topic_id") var topicId: Long = 0L,

    var name: String = ""
) {
    // Kept out of equals, hashCode, toString and copy
    @ColumnInfo(name = "created_at") var createdAt: Date = Date()
}
