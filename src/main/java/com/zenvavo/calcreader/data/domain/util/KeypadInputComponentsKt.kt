/*
 * Turns a keypad key sequence into KeypadInputComponents, picking a Processor from the input type.
 * Input types without a processor give null.
 */
package com.zenvavo.calcreader.data.domain.util

import com.zenvavo.calcreader.InputType
import com.zenvavo.calcreader.KeypadKey
import com.zenvavo.calcreader.util.toChar

fun KeypadInputComponents.Processor.Companion.fromInputType(inputType: InputType): KeypadInputComponents.Processor? {
    return when (inputType) {
        InputType.KeypadNumeric -> { KeypadNumericProcessor() }
        InputType.KeypadFeet -> { KeypadFeetProcessor() }
        InputType.KeypadInches -> { KeypadInchesProcessor() }
        InputType.KeypadDurationHoursMinutes -> { KeypadDurationHoursMinutesProcessor() }
        InputType.KeypadDurationDaysHoursMinutes -> { KeypadDurationDaysHoursMinutesProcessor() }
        InputType.KeypadDurationYearsMonthsDays -> { KeypadDurationYearsMonthsDaysProcessor() }
        else -> { null }
    }
}

fun KeypadInputComponents.Companion.fromKeypadInput(input: KeypadInput): KeypadInputComponents? {
    val processor = KeypadInputComponents.Processor.fromInputType(input.inputType) ?: return null
    val completedComponentMap = mutableMapOf<KeypadInput.ComponentType, String>()
    val completedComponentTypeSet = mutableSetOf<KeypadInput.ComponentType>()
    val fieldBuilder = StringBuilder()

    // Keys accumulate in fieldBuilder. A key that maps to a component type stores the buffered
    // text under that type, marks the type completed and clears the buffer. For keys 1, 2, then a
    // key for type A, then 3, the map holds A to "12" and the buffer holds "3". A repeated type
    // overwrites its earlier text.
    for (key: KeypadKey in input.inputList) {
        val componentType = input.getComponentType(key)
        if (componentType != null) {
            completedComponentMap[componentType] = fieldBuilder.toString()
            completedComponentTypeSet.add(componentType)
            fieldBuilder.clear()
            continue
        }
        // Keys with no character are skipped.
        fieldBuilder.append(key.toChar() ?: continue)
    }

    // add the last field to complete components
    var components = completedComponentMap
    // Trailing text is stored under the current component type but is not marked completed. If
    // there is no current type, the text is dropped.
    input.currentComponentType()?.let { componentType ->
        components[componentType] = fieldBuilder.toString()
    }

    return KeypadInputComponents(
        componentMap = components,
        completedComponentTypeSet = completedComponentTypeSet,
        sign = input.sign,
        processor = processor
    )
}
