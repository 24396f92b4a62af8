/*
 * Builds the entries and the selection of a list field. A TextProcessor first fills the field's
 * key-value template from the other fields' data. The result is either run as a SQL lookup query
 * or read as one "key | value" entry per line. Stored selections are matched against those
 * entries, and a single-selection list falls back to its first entry. The selected keys become the
 * value, and the text is the chosen label or a weekday summary. The dependency set is the
 * TextProcessor's.
 */
package com.zenvavo.calcreader.util.library.field.processor

import android.app.Application
import android.database.Cursor
import androidx.sqlite.db.SimpleSQLiteQuery
import com.zenvavo.calcreader.DayOfWeek
import com.zenvavo.calcreader.EntryType
import com.zenvavo.calcreader.InputType
import com.zenvavo.calcreader.data.domain.library.DomainField
import com.zenvavo.calcreader.data.domain.library.FieldInputListContent
import com.zenvavo.calcreader.service.ServiceLocator
import com.zenvavo.calcreader.service.repository.Repository
import com.zenvavo.calcreader.util.library.field.FieldData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class ListFieldProcessor(
    application: Application,
    libraryPath: String,
    field: DomainField.List,
) : FieldProcessor<DomainField.List> {

    private val repository: Repository = ServiceLocator.getLibraryManager(application, libraryPath).repository
    private val textProcessor = TextProcessor(application, field.baseKeyValues)

    override val dependencySet: Set<String> = textProcessor.dependencySet

    override suspend fun calculate(
        field: DomainField.List,
        fieldDataMap: Map<String, FieldData<*>>
    ): FieldProcessorResults {
        val listString = textProcessor.calculate(fieldDataMap)

        // Insertion-ordered map: entries keep their source order, and a repeated key keeps its
        // first position but takes the last value.
        val listEntriesMap = mutableMapOf<String, String>()
        if (field.fromDatabase) {
            val cursor: Cursor = repository.queryLookupAsCursor(SimpleSQLiteQuery(listString))
            cursor.use {
                while (cursor.moveToNext()) {
                    // Only the first two columns are read, as key and value; rows with null in
                    // either are skipped.
                    val key = if (cursor.isNull(0)) null else cursor.getString(0)
                    val value = if (cursor.isNull(1)) null else cursor.getString(1)
                    if (key != null && value != null) {
                        listEntriesMap[key] = value
                    }
                }
            }
        } else {
            listString.split("\n").forEach { entry ->
                val keyValuePair = entry.split("|").map { it.trim() }
                // A line without "|" gives the same text as key and value, middle parts of a line
                // with several "|" are ignored, and a blank line adds an empty key.
                listEntriesMap[keyValuePair.first()] = keyValuePair.last()
            }
        }

        if (listEntriesMap.isEmpty()) {
            return FieldProcessorResults()
        }

        val list = listEntriesMap.entries.map { FieldInputListContent(it.key, it.value) }
        // Selections saved on the field win; otherwise the field's value is read as a JSON string
        // set, and any parse error yields no selections.
        val listSelections = field.listSelections.get() ?: try {
            val type = object : TypeToken<Set<String>>() {}.type
            Gson().fromJson<Set<String>>(field.value, type) ?: emptySet<String>()
        } catch (e: Exception) {
            emptySet<String>()
        }

        val selectedListValues = mutableMapOf<String, String>()
        listEntriesMap.forEach { (key, value) ->
            if (listSelections.contains(key)) {
                selectedListValues[key] = value
            }
        }
        // A single-selection list always shows a choice, so with nothing matched the first entry
        // is selected.
        if (selectedListValues.isEmpty() && field.inputType.get() == InputType.SingleSelectionList) {
            val listFirst = list.first()
            selectedListValues[listFirst.key] = listFirst.value
        }

        // For example, selected keys a and b give "[a, b]".
        val calculatedValue = selectedListValues.keys.toString()

        val valuesList = selectedListValues.values.toList()
        val formattedValue = (if (field.inputType.get() == InputType.SingleSelectionList) {
            valuesList.firstOrNull()
        } else {
            // Multi-selection lists get text only for weekday units; other units leave it null.
            when (field.unit.get()?.entryType) {
                EntryType.Weekdays -> {
                    // "Everyday" is given only when the values equal the everyday names in the
                    // same order.
                    if (valuesList.isEmpty()) {
                        "None"
                    } else if (valuesList == DayOfWeek.everyday.map { it.name }) {
                        "Everyday"
                    } else {
                        val mutableList = valuesList.toMutableList()
                        val weekendsList = DayOfWeek.weekends.map { it.name }
                        val weekdaysList = DayOfWeek.weekdays.map { it.name }
                        val weekdayList = mutableListOf<String>()
                        // Weekends take priority: when all weekend names are present they collapse
                        // to "Weekends" and the other days follow as short labels; otherwise a
                        // full weekday set collapses to "Weekdays".
                        if (valuesList.containsAll(weekendsList)) {
                            weekdayList.add("Weekends")
                            mutableList.removeAll(weekendsList)
                        } else if (valuesList.containsAll(weekdaysList)) {
                            weekdayList.add("Weekdays")
                            mutableList.removeAll(weekdaysList)
                        }
                        // Values must be DayOfWeek constant names, since valueOf throws for any
                        // other string.
                        weekdayList.addAll(mutableList.map { DayOfWeek.valueOf(it).shortLabel })
                        weekdayList.joinToString(", ")
                    }
                }
                else -> null
            }
        })

        return FieldProcessorResults(
            value = calculatedValue,
            text = formattedValue,
            list = list,
            listSelections = selectedListValues.keys,
        )
    }

}
