/*
 * Models a topic's fields as a sealed hierarchy. Every field has a topic id, a tag and a hidden
 * flag, and input fields also hold observable unit, text and input-mode state for data binding.
 * Input fields round-trip through DatabaseFieldState: the state getter snapshots the tag, unit id
 * and value, and setState restores them against a map of units keyed by id. Setting the unit or
 * the selection makes AbstractInput recompute the input type and group, so a restore also rebuilds
 * the keypad or date/time setup. Loop and Database fields are always hidden and carry a loop
 * context.
 */
package com.zenvavo.calcreader.data.domain.library

import androidx.databinding.Observable
import androidx.databinding.ObservableField
import com.zenvavo.calcreader.EntryType
import com.zenvavo.calcreader.InputGroup
import com.zenvavo.calcreader.InputMode
import com.zenvavo.calcreader.InputType
import com.zenvavo.calcreader.data.database.library.DatabaseUnit
import com.zenvavo.calcreader.data.database.util.DatabaseFieldState
import com.zenvavo.calcreader.data.domain.util.DateTime
import com.zenvavo.calcreader.data.domain.util.FieldLoopContext
import com.zenvavo.calcreader.data.domain.util.KeypadInput

/**
 * Each subtype is a data class, so equals and hashCode cover only constructor properties. Two
 * fields with the same constructor values compare equal even when their unit, value or other
 * observable state differ.
 */
sealed class DomainField {

    abstract val topicId: Long
    abstract val tag: String
    abstract val hidden: Boolean

    data class Calc(
        override val topicId: Long,
        override val tag: String,
        override val hidden: Boolean,
        override val label: String,
        val equation: String
    ) : AbstractInput() {

        /**
         * Calc fields persist no value, only unit and precision. When no unit is selected, the
         * unit id is stored as 0.
         */
        override val state
            get() = DatabaseFieldState(
                topicId,
                tag,
                unit.get()?.id ?: 0L,
                value = null,
                fractionDigits = fractionDigits.get()
            )

        override fun setState(state: DatabaseFieldState, unitMap: Map<Long, DatabaseUnit>) {
            // A missing precision restores as 8 digits. An unknown unit id falls back to the first
            // unit in the map, and an empty map leaves the unit null. Setting the unit triggers
            // refreshInputs through the callback.
            fractionDigits.set(state.fractionDigits ?: 8)
            val databaseUnit = unitMap[state.unitId]
            unit.set(databaseUnit ?: unitMap.values.firstOrNull())
        }

        /**
         * Only a numeric unit lets the user adjust fraction digits. Any other entry type, or no
         * unit, gives no input.
         */
        override fun inputType() =
            if (unit.get()?.entryType == EntryType.Numeric)
                InputType.FractionDigits
            else
                InputType.None
    }

    data class Loop(
        override val topicId: Long,
        override val tag: String,
        val baseStart: String,
        val baseEnd: String,
        val baseIncrement: String
    ) : AbstractLoop() {

        /**
         * Integer bounds kept apart from the base strings. They start null and nothing here
         * assigns them.
         */
        var start: Int? = null
        var end: Int? = null
        var increment: Int? = null

        override var loopContext: FieldLoopContext? = null
    }

    data class Database(
        override val topicId: Long,
        override val tag: String,
        val baseSqlQuery: String
    ) : AbstractLoop() {

        var sqlQuery: String? = null

        override var loopContext: FieldLoopContext? = null
    }

    data class Entry(
        override val topicId: Long,
        override val tag: String,
        override val hidden: Boolean,
        override val label: String
    ) : AbstractInput() {

        /**
         * Unlike Calc, this stores the current value and saves no precision.
         */
        override val state
            get() = DatabaseFieldState(
                topicId,
                tag,
                unit.get()?.id ?: 0L,
                value,
                null
            )

        override fun setState(state: DatabaseFieldState, unitMap: Map<Long, DatabaseUnit>) {
            value = state.value
            val databaseUnit = unitMap[state.unitId]
            unit.set(databaseUnit ?: unitMap.values.firstOrNull())
        }

        override fun inputType() =
            unit.get()?.entryType?.let { InputType.fromEntryType(it) } ?: InputType.None
    }

    data class List(
        override val topicId: Long,
        override val tag: String,
        override val hidden: Boolean,
        override val label: String,
        val baseKeyValues: String,
        val fromDatabase: Boolean
    ) : AbstractInput() {

        override val state
            get() = DatabaseFieldState(
                topicId,
                tag,
                unit.get()?.id ?: 0L,
                value,
                null
            )

        override fun setState(state: DatabaseFieldState, unitMap: Map<Long, DatabaseUnit>) {
            value = state.value
            val databaseUnit = unitMap[state.unitId]
            unit.set(databaseUnit ?: unitMap.values.firstOrNull())
        }

        override fun inputType() =
            when (unit.get()?.entryType) {
                EntryType.Weekdays -> InputType.MultiSelectionList
                else -> InputType.SingleSelectionList
            }
    }

    data class Lookup(
        override val topicId: Long,
        override val tag: String,
        override val hidden: Boolean,
    ) : DomainField()

    data class Other(
        override val topicId: Long,
        override val tag: String,
        override val hidden: Boolean,
    ) : DomainField()

    data class Text(
        override val topicId: Long,
        override val tag: String,
        override val hidden: Boolean,
        val baseHtml: String
    ) : DomainField() {

        /**
         * Starts null. Nothing here derives it from baseHtml.
         */
        var html: String? = null
    }

    data class Spacer(
        override val topicId: Long,
        override val tag: String,
        override val hidden: Boolean,
        val label: String
    ) : DomainField()

    /**
     * Holds the editable, bindable state shared by Calc, Entry and List. Subclasses supply the
     * label, the input-type rule and the conversion to and from DatabaseFieldState.
     */
    abstract class AbstractInput : DomainField() {

        var baseUnit: DatabaseUnit? = null
        var unitList = emptyList<DatabaseUnit>()
        var keypadInput: KeypadInput? = null
        var dateTime: DateTime? = null
        /**
         * Fully qualified because the nested List data class shadows kotlin.collections.List
         * inside DomainField.
         */
        var list: kotlin.collections.List<FieldInputListContent>? = null

        val unit = ObservableField<DatabaseUnit>()
        val text = ObservableField<String>()
        abstract val label: String

        val inputGroup = ObservableField<InputGroup>()
        val inputType = ObservableField<InputType>()
        val inputMode = ObservableField<InputMode>()

        val selected = ObservableField<Boolean>()
        val fractionDigits = ObservableField<Int>()
        val listSelections = ObservableField<Set<String>>()

        var value: String? = null

        abstract fun setState(state: DatabaseFieldState, unitMap: Map<Long, DatabaseUnit>)

        abstract fun inputType(): InputType

        abstract val state: DatabaseFieldState

        /**
         * Runs in the base constructor, when the unit is still empty. So the first inputType()
         * call gives None for Calc and Entry, and SingleSelectionList for List.
         */
        init {
            refreshInputs()

            // Every set of the unit, including restores from setState, reruns refreshInputs.
            // Changes to selected rerun it as well.
            unit.addOnPropertyChangedCallback(object :
                Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                    refreshInputs()
                }
            })

            selected.addOnPropertyChangedCallback(object :
                Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                    refreshInputs()
                }
            })
        }

        // Recomputes the input type, group and mode from the current unit.
        fun refreshInputs() {
            val type = inputType()
            val group = InputGroup.fromInputType(type)

            inputGroup.set(group)
            inputType.set(type)

            when (group) {
                // Each refresh replaces the earlier KeypadInput object with a new one. For groups
                // other than Keypad and DateTime, keypadInput and inputMode keep their previous
                // values.
                InputGroup.Keypad -> keypadInput = KeypadInput(type)
                InputGroup.DateTime -> {
                    inputMode.set(
                        if (type == InputType.Time)
                            InputMode.Time
                        else
                            InputMode.Date
                    )
                }
                else -> {}
            }
        }
    }

    abstract class AbstractLoop : DomainField() {

        /**
         * Loop and Database take no hidden flag in their constructors, so they are always hidden.
         */
        override val hidden = true

        abstract var loopContext: FieldLoopContext?
    }
}
