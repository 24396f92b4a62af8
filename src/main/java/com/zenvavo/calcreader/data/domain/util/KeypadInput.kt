/*
 * What has been typed on a field's keypad: the keys in order, the sign, and whether typing has
 * begun. A unit key (feet, inches, fraction bar, days, ...) closes the number typed before it as
 * that component; the digits after the last unit key form the next component of the input type.
 */
package com.zenvavo.calcreader.data.domain.util

import com.zenvavo.calcreader.InputType
import com.zenvavo.calcreader.KeypadKey
import com.zenvavo.calcreader.NumericSign

class KeypadInput(val inputType: InputType) {

    enum class ComponentType { Number, Years, Months, Days, Hours, Minutes, Feet, Inches, Numerator, Denominator }

    val inputList = mutableListOf<KeypadKey>()
    var sign = NumericSign.Positive
    var active = false

    private val componentOrder = when (inputType) {
        InputType.KeypadFeet -> listOf(ComponentType.Feet, ComponentType.Inches, ComponentType.Numerator, ComponentType.Denominator)
        InputType.KeypadInches -> listOf(ComponentType.Inches, ComponentType.Numerator, ComponentType.Denominator)
        InputType.KeypadDurationHoursMinutes -> listOf(ComponentType.Hours, ComponentType.Minutes)
        InputType.KeypadDurationDaysHoursMinutes -> listOf(ComponentType.Days, ComponentType.Hours, ComponentType.Minutes)
        InputType.KeypadDurationYearsMonthsDays -> listOf(ComponentType.Years, ComponentType.Months, ComponentType.Days)
        else -> listOf(ComponentType.Number)
    }

    fun getComponentType(key: KeypadKey): ComponentType? = when (key) {
        KeypadKey.Feet -> ComponentType.Feet
        KeypadKey.Inches -> ComponentType.Inches
        KeypadKey.Fraction -> ComponentType.Numerator
        KeypadKey.Days -> ComponentType.Days
        KeypadKey.Hours -> ComponentType.Hours
        KeypadKey.Minutes -> ComponentType.Minutes
        KeypadKey.Months -> ComponentType.Months
        KeypadKey.Years -> ComponentType.Years
        else -> null
    }?.takeIf { it in componentOrder }

    // The component after the last one closed, or null when every component is closed
    fun currentComponentType(): ComponentType? {
        val last = inputList.mapNotNull { getComponentType(it) }.maxOfOrNull { componentOrder.indexOf(it) } ?: -1
        return componentOrder.getOrNull(last + 1)
    }
}
