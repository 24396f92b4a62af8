package com.zenvavo.calcreader

import android.app.Application
import com.zenvavo.calcreader.data.domain.library.DomainField
import com.zenvavo.calcreader.data.domain.util.KeypadInput
import com.zenvavo.calcreader.data.domain.util.KeypadInputComponents
import com.zenvavo.calcreader.data.domain.util.fromKeypadInput
import com.zenvavo.calcreader.service.ServiceLocator
import com.zenvavo.calcreader.util.library.field.FieldDataMediator
import com.zenvavo.calcreader.viewmodel.loadLibrary
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class FieldEngineTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val repository get() = ServiceLocator.getLibraryManager(app, "ez_calcs").repository

    @Before
    fun open() = runBlocking(Dispatchers.IO) {
        loadLibrary(app, ServiceLocator.getLibraryManager(app, "ez_calcs"))
        Unit
    }

    // The topic's fields computed as the topic screen computes them
    private suspend fun topic(id: Long) = FieldDataMediator(
        app, "ez_calcs", repository.getAllFieldsFromTopicAsMap(id).toMutableMap(),
        repository.getAllLibraryFieldStatesFromTopicAsMap(id).toMutableMap(), repository.getAllUnitTypesWithUnitsAsMap()
    ).apply { initValues() }

    private fun FieldDataMediator.field(tag: String) = fieldDataMap.getValue(tag).field
    private fun FieldDataMediator.input(tag: String) = field(tag) as DomainField.AbstractInput
    private fun FieldDataMediator.html(tag: String) = (field(tag) as DomainField.Text).html.orEmpty()

    private suspend fun FieldDataMediator.type(tag: String, vararg keys: KeypadKey) {
        val field = input(tag)
        field.keypadInput!!.apply { active = true; inputList.clear(); inputList.addAll(keys) }
        onInput(field)
    }

    @Test
    fun showsATopicsTextAndInputs() = runBlocking(Dispatchers.IO) {
        val topic = topic(1)
        assertTrue(topic.html("intro").contains("Enter the length and width."))
        assertTrue(topic.html("intro").contains("android.pressedTopic(2)"))
        assertFalse(topic.html("intro").contains("The area is"))
        val length = topic.input("length")
        assertEquals(listOf("Feet", "Inches", "Meters"), length.unitList.map { it.title }.sorted())
        assertEquals(InputType.KeypadFeet, length.inputType.get())
        assertEquals(InputType.SingleSelectionList, topic.input("waste").inputType.get())
        assertEquals("None", topic.input("waste").text.get())
    }

    @Test
    fun enteringValuesRecomputesDependentsAndIsKept() = runBlocking(Dispatchers.IO) {
        val topic = topic(1)
        topic.type("length", KeypadKey.Digit1, KeypadKey.Digit2, KeypadKey.Feet)
        topic.type("width", KeypadKey.Digit1, KeypadKey.Digit0)
        val area = topic.input("area")
        assertEquals("120.00", area.text.get())
        assertTrue(topic.html("intro").contains("The area is"))
        area.unit.set(area.unitList.first { it.label == "sq m" })
        topic.onInput(area)
        assertEquals("11.15", area.text.get())
        topic.input("waste").listSelections.set(setOf("1.1"))
        topic.onInput(topic.input("waste"))
        assertEquals("10%", topic.input("waste").text.get())
        assertEquals("12.26", area.text.get())

        val reopened = topic(1)
        assertEquals("12", reopened.input("length").value)
        assertEquals("12.26", reopened.input("area").text.get())
        assertEquals("sq m", reopened.input("area").unit.get()!!.label)
    }

    @Test
    fun savesTheTopicToATape() = runBlocking(Dispatchers.IO) {
        val topic = topic(1)
        topic.type("length", KeypadKey.Digit3)
        topic.addTape(1, "Floor Area")
        val tape = repository.getAllTapesWithFieldStates().single()
        assertEquals("Floor Area", tape.tape.name)
        assertEquals(setOf("length", "width", "waste", "area"), tape.fieldStates.map { it.fieldState.fieldTag }.toSet())
        assertEquals("3", tape.fieldStates.first { it.fieldState.fieldTag == "length" }.fieldState.value)
    }

    @Test
    fun loopsDatabaseRowsListsFromTheDatabaseAndFunctions() = runBlocking(Dispatchers.IO) {
        val topic = topic(2)
        val html = topic.html("list")
        assertTrue(html, html.contains("1. Carpet 2.25"))
        assertTrue(html, html.contains("3. Oak 8"))
        assertTrue(html, html.contains("1 2 3 "))
        assertTrue(html, html.contains("Phone") && !html.contains("Tablet"))
        assertEquals("Carpet", topic.input("price").text.get())
        topic.type("time", KeypadKey.Digit2, KeypadKey.Hours, KeypadKey.Digit3, KeypadKey.Digit0)
        assertEquals("2h 30m", topic.input("time").text.get())
        assertEquals("6", topic.input("cost").text.get())
    }

    @Test
    fun entriesConvertFromTheChosenUnit() = runBlocking(Dispatchers.IO) {
        val topic = topic(1)
        val length = topic.input("length")
        length.unit.set(length.unitList.first { it.title == "Meters" })
        topic.type("length", KeypadKey.Digit3)
        assertEquals(BigDecimal("9.84251968503937"), BigDecimal(length.value).setScale(14, java.math.RoundingMode.HALF_UP))
        assertEquals("3", length.text.get())
    }

    private fun keypad(type: InputType, vararg keys: KeypadKey) =
        KeypadInputComponents.fromKeypadInput(KeypadInput(type).apply { inputList.addAll(keys) })!!

    @Test
    fun keypadProcessorsParseTheirComponents() {
        val feet = keypad(InputType.KeypadFeet, KeypadKey.Digit5, KeypadKey.Feet, KeypadKey.Digit3, KeypadKey.Inches,
            KeypadKey.Digit1, KeypadKey.Fraction, KeypadKey.Digit2)
        assertEquals(0, BigDecimal("5.2916666666666666666666666666667").compareTo(feet.value().round(java.math.MathContext(32))))
        val inches = keypad(InputType.KeypadInches, KeypadKey.Digit7, KeypadKey.Inches, KeypadKey.Digit3, KeypadKey.Fraction, KeypadKey.Digit4)
        assertEquals(0, BigDecimal("7.75").compareTo(inches.value()))
        val numeric = keypad(InputType.KeypadNumeric, KeypadKey.Digit1, KeypadKey.Decimal, KeypadKey.Digit5)
        assertEquals(0, BigDecimal("1.5").compareTo(numeric.value()))
        assertEquals("1.5", numeric.toString())
        val days = keypad(InputType.KeypadDurationDaysHoursMinutes, KeypadKey.Digit1, KeypadKey.Days, KeypadKey.Digit2,
            KeypadKey.Hours, KeypadKey.Digit3, KeypadKey.Digit0)
        assertEquals(0, BigDecimal("26.5").compareTo(days.value()))
        val years = keypad(InputType.KeypadDurationYearsMonthsDays, KeypadKey.Digit1, KeypadKey.Years, KeypadKey.Digit2, KeypadKey.Months)
        assertEquals(0, BigDecimal(8760 + 1460).compareTo(years.value()))
    }
}
