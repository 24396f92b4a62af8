/*
 * A stored field as the field engine's DomainField of its type.
 */
package com.zenvavo.calcreader.data.domain.library

import com.zenvavo.calcreader.FieldType
import com.zenvavo.calcreader.data.database.library.DatabaseField

fun DatabaseField.asDomainModel(): DomainField = when (fieldType) {
    FieldType.Calc -> DomainField.Calc(topicId, tag, hidden, label, equation)
    FieldType.Entry -> DomainField.Entry(topicId, tag, hidden, label)
    FieldType.List -> DomainField.List(topicId, tag, hidden, label, keyValues, fromDb)
    FieldType.Text -> DomainField.Text(topicId, tag, hidden, text)
    FieldType.Loop -> DomainField.Loop(topicId, tag, start, end, increment)
    FieldType.Database -> DomainField.Database(topicId, tag, sql)
    FieldType.Lookup -> DomainField.Lookup(topicId, tag, hidden)
    FieldType.Spacer -> DomainField.Spacer(topicId, tag, hidden, label)
    FieldType.Other -> DomainField.Other(topicId, tag, hidden)
}
