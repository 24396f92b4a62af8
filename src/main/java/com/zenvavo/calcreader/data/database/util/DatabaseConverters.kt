/*
 * Room type converters of the reader's databases: enums as their lowercase keys, dates as
 * milliseconds.
 */
package com.zenvavo.calcreader.data.database.util

import androidx.room.TypeConverter
import com.zenvavo.calcreader.EntryType
import com.zenvavo.calcreader.FieldType
import com.zenvavo.calcreader.TopicType
import java.util.Date

class DatabaseConverters {
    @TypeConverter fun fromEntryType(value: EntryType) = value.key
    @TypeConverter fun toEntryType(value: String) = EntryType.fromKey(value)
    @TypeConverter fun fromFieldType(value: FieldType) = value.key
    @TypeConverter fun toFieldType(value: String) = FieldType.fromKey(value)
    @TypeConverter fun fromTopicType(value: TopicType) = value.key
    @TypeConverter fun toTopicType(value: String) = TopicType.fromKey(value)
    @TypeConverter fun fromDate(value: Date) = value.time
    @TypeConverter fun toDate(value: Long) = Date(value)
}
