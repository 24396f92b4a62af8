/*
 * Turn a keypad's components into a value in the unit's own measure (a number, feet, inches or
 * hours) and into the text shown while typing.
 */
package com.zenvavo.calcreader.data.domain.util

import com.zenvavo.calcreader.NumericSign
import com.zenvavo.calcreader.data.domain.util.KeypadInput.ComponentType
import com.zenvavo.calcreader.util.defaultMathContext
import com.zenvavo.calcreader.util.formatDaysHoursMinutes
import com.zenvavo.calcreader.util.formatFeetInches
import com.zenvavo.calcreader.util.formatHoursMinutes
import com.zenvavo.calcreader.util.formatInches
import com.zenvavo.calcreader.util.formatYearsMonthsDays
import java.math.BigDecimal

private fun KeypadInputComponents.number(type: ComponentType) =
    componentMap[type]?.toBigDecimalOrNull() ?: BigDecimal.ZERO

private fun KeypadInputComponents.signed(value: BigDecimal) =
    if (sign == NumericSign.Negative) value.negate() else value

private fun KeypadInputComponents.signText(text: String?) =
    (if (sign == NumericSign.Negative) "-" else "") + (text ?: "")

// Inches plus the fraction numerator/denominator (a zero denominator adds nothing)
private fun KeypadInputComponents.inches(): BigDecimal {
    val denominator = number(ComponentType.Denominator)
    val fraction = if (denominator.signum() == 0) BigDecimal.ZERO
        else number(ComponentType.Numerator).divide(denominator, defaultMathContext())
    return number(ComponentType.Inches).add(fraction)
}

class KeypadNumericProcessor : KeypadInputComponents.Processor {
    override fun value(input: KeypadInputComponents) = input.signed(input.number(ComponentType.Number))
    override fun toString(input: KeypadInputComponents) = input.signText(input.componentMap[ComponentType.Number])
}

class KeypadFeetProcessor : KeypadInputComponents.Processor {
    override fun value(input: KeypadInputComponents) = input.signed(
        input.number(ComponentType.Feet).add(input.inches().divide(BigDecimal(12), defaultMathContext())))
    override fun toString(input: KeypadInputComponents) = input.signText(formatFeetInches(
        input.componentMap[ComponentType.Feet], input.componentMap[ComponentType.Inches],
        input.componentMap[ComponentType.Numerator], input.componentMap[ComponentType.Denominator]))
}

class KeypadInchesProcessor : KeypadInputComponents.Processor {
    override fun value(input: KeypadInputComponents) = input.signed(input.inches())
    override fun toString(input: KeypadInputComponents) = input.signText(formatInches(
        input.componentMap[ComponentType.Inches], input.componentMap[ComponentType.Numerator],
        input.componentMap[ComponentType.Denominator]))
}

class KeypadDurationHoursMinutesProcessor : KeypadInputComponents.Processor {
    override fun value(input: KeypadInputComponents) = input.signed(input.number(ComponentType.Hours)
        .add(input.number(ComponentType.Minutes).divide(BigDecimal(60), defaultMathContext())))
    override fun toString(input: KeypadInputComponents) = input.signText(formatHoursMinutes(
        input.componentMap[ComponentType.Hours], input.componentMap[ComponentType.Minutes]))
}

class KeypadDurationDaysHoursMinutesProcessor : KeypadInputComponents.Processor {
    override fun value(input: KeypadInputComponents) = input.signed(input.number(ComponentType.Days)
        .multiply(BigDecimal(24)).add(input.number(ComponentType.Hours))
        .add(input.number(ComponentType.Minutes).divide(BigDecimal(60), defaultMathContext())))
    override fun toString(input: KeypadInputComponents) = input.signText(formatDaysHoursMinutes(
        input.componentMap[ComponentType.Days], input.componentMap[ComponentType.Hours],
        input.componentMap[ComponentType.Minutes]))
}

// Hours as DurationYearsMonthsDays counts them: 8760 a year, 730 a month, 24 a day
class KeypadDurationYearsMonthsDaysProcessor : KeypadInputComponents.Processor {
    override fun value(input: KeypadInputComponents) = input.signed(input.number(ComponentType.Years)
        .multiply(BigDecimal(8760)).add(input.number(ComponentType.Months).multiply(BigDecimal(730)))
        .add(input.number(ComponentType.Days).multiply(BigDecimal(24))))
    override fun toString(input: KeypadInputComponents) = input.signText(formatYearsMonthsDays(
        input.componentMap[ComponentType.Years], input.componentMap[ComponentType.Months],
        input.componentMap[ComponentType.Days]))
}
