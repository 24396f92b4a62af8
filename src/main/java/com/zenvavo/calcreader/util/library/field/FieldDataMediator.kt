/*
 * Builds one FieldData per database field, restoring saved input state and unit lists, and indexes
 * which fields depend on each field id. initValues calculates every field in dependency order.
 * onInput recalculates one input, optionally stores its state, then recalculates everything that
 * depends on it directly or indirectly. All calculation runs on Dispatchers.Default. addTape saves
 * a snapshot of every input's current state under a new tape.
 */
package com.zenvavo.calcreader.util.library.field

import android.app.Application
import com.zenvavo.calcreader.data.database.library.DatabaseField
import com.zenvavo.calcreader.data.database.settings.DatabaseLibraryFieldState
import com.zenvavo.calcreader.data.database.settings.DatabaseTape
import com.zenvavo.calcreader.data.database.settings.DatabaseTapeFieldState
import com.zenvavo.calcreader.data.database.util.DatabaseFieldState
import com.zenvavo.calcreader.data.database.util.DatabaseUnitTypeWithUnits
import com.zenvavo.calcreader.data.domain.library.DomainField
import com.zenvavo.calcreader.data.domain.library.asDomainModel
import com.zenvavo.calcreader.service.ServiceLocator
import com.zenvavo.calcreader.util.dependencies.DependencyNode
import com.zenvavo.calcreader.util.dependencies.orderDependencies
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FieldDataMediator(
    application: Application,
    libraryPath: String,
    fields: MutableMap<String, DatabaseField>,
    fieldStates: MutableMap<String, DatabaseFieldState>,
    unitTypesWithUnitsMap: Map<Long, DatabaseUnitTypeWithUnits>
) {

    private val repository = ServiceLocator.getLibraryManager(application, libraryPath).repository
    /**
     * Insertion order follows the order of fields, which also decides the order of fields that
     * have no dependency between them.
     */
    private val _fieldDataMap = LinkedHashMap<String, FieldData<*>>(fields.size).apply {
        for ((key, value) in fields) {
            val field = value.asDomainModel().apply {
                if (this is DomainField.AbstractInput) {
                    // An input with no saved state starts from a state derived from its database
                    // field.
                    val state = fieldStates.getOrElse(key) { DatabaseFieldState.from(value) }
                    // An unknown unitTypeId gives an empty unit map, so baseUnit becomes null and
                    // unitList empty.
                    val unitTypeWithUnits = unitTypesWithUnitsMap[value.unitTypeId]
                    val unitMap = unitTypeWithUnits?.unitMap ?: emptyMap()
                    baseUnit = unitMap[value.defaultUnitId]
                    unitList = unitMap.values.toList()
                    setState(state, unitMap)
                }
            }
            this[key] = FieldData(application, libraryPath, field)
        }
    }
    /**
     * Reverse of each dependencySet: if B depends on A, the entry for A holds B. Ids of fields
     * that nothing depends on have no entry.
     */
    private val _dependentsMap = LinkedHashMap<String, LinkedHashSet<FieldData<*>>>().apply {
        for (fieldData in _fieldDataMap.values) {
            for (dependency in fieldData.dependencySet) {
                getOrPut(dependency) { linkedSetOf() }.add(fieldData)
            }
        }
    }

    /**
     * Exposes the same map read-only rather than a copy.
     */
    val fieldDataMap: Map<String, FieldData<*>>
        get() = _fieldDataMap

    suspend fun addTape(topicId: Long, name: String) {
        val tape = DatabaseTape(topicId = topicId, name = name).apply {
            // The tape is inserted first because every field state below needs its generated id.
            id = repository.addTape(this)
        }

        repository.addTapeFieldStates(
            _fieldDataMap.values.mapNotNull { it.field as? DomainField.AbstractInput }.map { input ->
                DatabaseTapeFieldState(tape.id, input.state)
            }
        )
    }

    suspend fun initValues() {
        withContext(Dispatchers.Default) {
            calculateValues(_fieldDataMap)
        }
    }

    /**
     * Recalculates the field, optionally stores its state and propagates the change to the fields that depend on it.
     */
    suspend fun onInput(
        field: DomainField.AbstractInput,
        updateFieldState: Boolean = true,
        updateDependents: Boolean = true
    ) {
        // The input is recalculated first so that the stored state and the dependents all see its
        // new values.
        calculateValues(field)

        if (updateFieldState) {
            updateFieldState(field)
        }

        if (updateDependents) {
            calculateDependentsValues(field)
        }
    }

    private suspend fun updateFieldState(input: DomainField.AbstractInput) {
        repository.addLibraryFieldState(DatabaseLibraryFieldState(input.state))
    }

    private suspend fun calculateValues(field: DomainField) {
        withContext(Dispatchers.Default) {
            // Matches by equality with a linear scan, and does nothing if no FieldData holds the
            // field.
            _fieldDataMap.values.firstOrNull { it.field == field }?.calculateValues(_fieldDataMap)
        }
    }

    /**
     * Collects every field that depends, directly or indirectly, on [field] and recalculates them in dependency order.
     */
    private suspend fun calculateDependentsValues(field: DomainField) {
        withContext(Dispatchers.Default) {
            val dependents = LinkedHashMap<String, FieldData<*>>()
            val pending = ArrayDeque<String>()
            // Breadth-first walk over _dependentsMap. With C depending on B and B on A, input A
            // queues A, finds B, then C, and ends with {B, C}.
            _fieldDataMap.entries.firstOrNull { it.value.field == field }?.let { pending.add(it.key) }
            while (pending.isNotEmpty()) {
                _dependentsMap[pending.removeFirst()]?.forEach { dependent ->
                    val key = _fieldDataMap.entries.first { it.value === dependent }.key
                    // put returns null only the first time a key is added, so each field is queued
                    // once and a dependency cycle cannot loop forever.
                    if (dependents.put(key, dependent) == null) {
                        pending.add(key)
                    }
                }
            }
            calculateValues(dependents)
        }
    }

    private suspend fun calculateValues(list: List<FieldData<*>>) {
        withContext(Dispatchers.Default) {
            // Each calculation gets the full map, so dependencies outside the list are read at
            // their current values.
            list.forEach { it.calculateValues(_fieldDataMap) }
        }
    }

    private suspend fun calculateValues(map: Map<String, FieldData<*>>) {
        withContext(Dispatchers.Default) {
            calculateValues(orderFieldDataByDependencies(map))
        }
    }

    /**
     * Orders the given field data so that every field comes after the fields it depends on. Dependencies outside of
     * [map] are ignored.
     */
    private fun orderFieldDataByDependencies(map: Map<String, FieldData<*>>): List<FieldData<*>> {
        val nodes = map.mapValues { (key, _) -> DependencyNode(key) }
        for ((key, node) in nodes) {
            // Only edges to keys inside map are added.
            map[key]?.dependencySet?.forEach { dependency ->
                nodes[dependency]?.let { node.dependencySet.add(it) }
            }
        }
        // The ordered nodes are turned back into FieldData by name, dropping any name not in map.
        return orderDependencies(nodes.values.toList(), true, true).mapNotNull { map[it.name] }
    }
}
