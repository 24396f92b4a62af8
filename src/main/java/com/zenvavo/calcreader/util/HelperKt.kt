/*
 * Top-level helpers used across the reader. They cover BigDecimal unit conversion and fraction
 * rounding, which share one 32-digit HALF_UP context; weekday-based date arithmetic; text
 * formatting of durations, lengths and fractions; typed lookups on PListDict; field-processor
 * dispatch; and Android helpers for dialogs, sharing and RecyclerView traversal. Each single-unit
 * formatter returns null for null or empty input, so the composite formatters drop missing parts
 * through listOfNotNull and join the rest with spaces. dateFromWeekdays finds its target by
 * repeatedly calling weekdayCount. Sharing compresses the PNG and writes the file on
 * Dispatchers.IO before starting the share intent.
 */
@file:JvmName("HelperKt")

package com.zenvavo.calcreader.util

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.provider.BaseColumns
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenvavo.calcreader.CharacterType
import com.zenvavo.calcreader.DayOfWeek
import com.zenvavo.calcreader.DeviceType
import com.zenvavo.calcreader.EntryType
import com.zenvavo.calcreader.KeypadKey
import com.zenvavo.calcreader.R
import com.zenvavo.calcreader.data.database.library.DatabaseChapter
import com.zenvavo.calcreader.data.database.library.DatabaseUnit
import com.zenvavo.calcreader.data.domain.library.DomainField
import com.zenvavo.calcreader.data.domain.util.DateTime
import com.zenvavo.calcreader.data.domain.util.FieldLoopContext
import com.zenvavo.calcreader.data.domain.util.Fraction
import com.zenvavo.calcreader.data.domain.util.SearchSuggestionListItem
import com.zenvavo.calcreader.data.domain.util.Time
import com.zenvavo.calcreader.service.repository.Repository
import com.zenvavo.calcreader.util.library.field.processor.CalcFieldProcessor
import com.zenvavo.calcreader.util.library.field.processor.DatabaseFieldProcessor
import com.zenvavo.calcreader.util.library.field.processor.EntryFieldProcessor
import com.zenvavo.calcreader.util.library.field.processor.FieldProcessor
import com.zenvavo.calcreader.util.library.field.processor.ListFieldProcessor
import com.zenvavo.calcreader.util.library.field.processor.LoopFieldProcessor
import com.zenvavo.calcreader.util.library.field.processor.TextFieldProcessor
import com.zenvavo.calcreader.util.thirdparty.plistparser.PListDict
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.ByteArrayOutputStream
import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Divides by the unit factor, and a null unit counts as factor 1.0. The math context rounds
 * non-terminating quotients such as 1/3 to 32 significant digits instead of throwing
 * ArithmeticException. The factor goes through BigDecimal(Double), so it carries the double's
 * exact binary value.
 */
fun BigDecimal.convertFromUnit(unit: DatabaseUnit?) : BigDecimal = this.divide(BigDecimal((unit?.factor ?: 1.0)), defaultMathContext())

/**
 * The multiply has no math context, so the product is exact and its scale can grow past that of
 * the input.
 */
fun BigDecimal.convertToUnit(unit: DatabaseUnit?) : BigDecimal = this.multiply(BigDecimal((unit?.factor ?: 1.0)))

/**
 * Returns the date reached after counting `days` qualifying weekdays after startDate; zero or
 * negative days, or an empty set, return startDate unchanged. It jumps ahead whole weeks minus
 * one, then steps day by day until weekdayCount reaches the remainder plus one week's worth. For
 * example, with days=10 and a Mon–Fri set, weeks=1 and remainderDays=5, so it jumps 7 days and
 * then walks until 5 more weekdays are counted.
 */
fun dateFromWeekdays(
    startDate: Date,
    days: Long,
    daysOfWeek: Collection<DayOfWeek>,
) : Date {
    var currentDate = startDate
    if (days > 0 && daysOfWeek.isNotEmpty()) {
        val weeks = (days / daysOfWeek.size) - 1
        val remainderDays = (days % daysOfWeek.size) + daysOfWeek.size
        // 86400000 = milliseconds per day
        val weeksDate = Date(startDate.time + (weeks * 7 * 86400000L))
        var date = weeksDate
        while (true) {
            date = Date(date.time + 86400000L)
            if (weekdayCount(weeksDate, date, daysOfWeek) == remainderDays) {
                currentDate = date
                break
            }
        }
    }

    return currentDate
}

/**
 * Parses a JSON array into a set of DayOfWeek with Gson; any exception during parsing yields an
 * empty set instead of propagating.
 */
fun daysOfWeek(
    jsonString: String
) : Set<DayOfWeek> {
    return try {
        val listType = object : TypeToken<Set<DayOfWeek>>() {}.type
        return Gson().fromJson(jsonString, listType)
    } catch (e: Exception) {
        return setOf()
    }
}

/**
 * 32 significant digits with HALF_UP rounding, shared by unit conversion and both
 * fraction-rounding functions; a new instance is built on every call.
 */
fun defaultMathContext() : MathContext {
    return MathContext(32, RoundingMode.HALF_UP)
}

/**
 * In each component, every character other than word characters, digits and whitespace becomes
 * a single space. Runs of two or more
 * whitespace characters then collapse to one space, and the components are joined with " - ".
 * Leading and trailing spaces are not trimmed.
 */
fun filenameFromComponents(components: List<String>): String {
    return components
        .map { it.replace("[^\\w\\d\\s]".toRegex(), " ") }
        .map { it.replace("\\s{2,}".toRegex(), " ") }
        .joinToString(" - ")
}

/**
 * Visits only the view holders for positions between the first and last visible items; positions
 * with no bound view holder are skipped. Any layout manager that is not a LinearLayoutManager
 * (GridLayoutManager is a subclass, so it passes) throws.
 */
fun RecyclerView.forEachViewHolder(
    block: (viewHolder: RecyclerView.ViewHolder) -> Unit
) {
    // The local copy of the property lets the `is` check smart-cast it.
    val layoutManager = layoutManager

    if (layoutManager is LinearLayoutManager) {
        val startIndex = layoutManager.findFirstVisibleItemPosition()
        val endIndex = layoutManager.findLastVisibleItemPosition()

        var position: Int = startIndex

        while (position <= endIndex) {
            findViewHolderForAdapterPosition(position)?.let {
                block(it)
            }
            position++
        }
    } else {
        throw Exception("Recyclerview must use LinearLayoutManager")
    }
}

/**
 * Null or empty input gives null so composite formatters can omit the part; otherwise "d" is
 * appended when requested.
 */
fun formatDays(
    days: String?,
    showDaysSymbol: Boolean = true,
) : String? = days?.let {
    if (it.isNotEmpty()) {
        if (showDaysSymbol) it + "d" else it
    } else {
        null
    }
}

/**
 * For example, days "2", hours null and minutes "5" give "2d 5m"; if all parts are missing the
 * result is an empty string.
 */
fun formatDaysHoursMinutes(
    days: String?,
    hours: String?,
    minutes: String?,
    showDaysSymbol: Boolean = true,
    showHoursSymbol: Boolean = true,
    showMinutesSymbol: Boolean = true,
) : String {
    return listOfNotNull(
        formatDays(days, showDaysSymbol),
        formatHours(hours, showHoursSymbol),
        formatMinutes(minutes, showMinutesSymbol)
    )
        .joinToString(separator = " ")
}

fun formatFeet(
    feet: String?,
    showFeetSymbol: Boolean = true,
) : String? = feet?.let {
    if (it.isNotEmpty()) {
        if (showFeetSymbol) it + "'" else it
    } else {
        null
    }
}

/**
 * For example, feet "5", inches "3", numerator "1" and denominator "2" give 5' 3 ¹/₂". An empty or
 * null inches value drops the fraction too, even if a numerator is given.
 */
fun formatFeetInches(
    feet: String?,
    inches: String?,
    numerator: String?,
    denominator: String?,
    showFeetSymbol: Boolean = true,
    showInchesSymbol: Boolean = true,
    showFractionBar: Boolean = true,
) : String {
    return listOfNotNull(
        formatFeet(feet, showFeetSymbol),
        formatInches(
            inches,
            numerator,
            denominator,
            showInchesSymbol,
            showFractionBar
        ),
    ).joinToString(separator = " ")
}

/**
 * The numerator becomes superscript digits and the denominator subscript digits, and any non-digit
 * characters are dropped. A null denominator gives the bare superscript numerator with no bar. An
 * empty denominator still contributes an empty element, leaving a trailing "/".
 */
fun formatFraction(
    numerator: String?,
    denominator: String?,
    showFractionBar: Boolean = true
) : String? = numerator?.let {
    if (it.isNotEmpty()) {
        listOfNotNull(
            it.toCharacterTypeString(CharacterType.Superscript),
            denominator?.toCharacterTypeString(CharacterType.Subscript),
        ).joinToString(separator = if (showFractionBar) "/" else "")
    } else {
        null
    }
}

fun formatHours(
    hours: String?,
    showHoursSymbol: Boolean = true,
) : String? = hours?.let {
    if (it.isNotEmpty()) {
        if (showHoursSymbol) it + "h" else it
    } else {
        null
    }
}

fun formatHoursMinutes(
    hours: String?,
    minutes: String?,
    showHoursSymbol: Boolean = true,
    showMinutesSymbol: Boolean = true,
) : String {
    return listOfNotNull(
        formatHours(hours, showHoursSymbol),
        formatMinutes(minutes, showMinutesSymbol),
    ).joinToString(separator = " ")
}

/**
 * The fraction is joined after the whole inches with a space, and the inch mark goes after the
 * whole string, fraction included.
 */
fun formatInches(
    inches: String?,
    numerator: String?,
    denominator: String?,
    showInchesSymbol: Boolean = true,
    showFractionBar: Boolean = true,
) : String? = inches?.let {
    if (it.isNotEmpty()) {
        val string = listOfNotNull(
            it,
            formatFraction(numerator, denominator, showFractionBar)
        ).joinToString(separator = " ")

        if (showInchesSymbol) string + "\"" else string
    } else {
        null
    }
}

fun formatMinutes(
    minutes: String?,
    showMinutesSymbol: Boolean = true,
) : String? = minutes?.let {
    if (it.isNotEmpty()) {
        if (showMinutesSymbol) it + "m" else it
    } else {
        null
    }
}

/**
 * Months use the suffix "m", the same suffix formatMinutes uses.
 */
fun formatMonths(
    months: String?,
    showMonthsSymbol: Boolean = true
) : String? = months?.let {
    if (it.isNotEmpty()) {
        if (showMonthsSymbol) it + "m" else it
    } else {
        null
    }
}

fun formatYears(
    years: String?,
    showYearsSymbol: Boolean = true
) : String? = years?.let {
    if (it.isNotEmpty()) {
        if (showYearsSymbol) it + "y" else it
    } else {
        null
    }
}

/**
 * For example, "1", "2" and "3" give "1y 2m 3d".
 */
fun formatYearsMonthsDays(
    years: String?,
    months: String?,
    days: String?,
    showYearsSymbol: Boolean = true,
    showMonthsSymbol: Boolean = true,
    showDaysSymbol: Boolean = true,
) : String {
    return listOfNotNull(
        formatYears(years, showYearsSymbol),
        formatMonths(months, showMonthsSymbol),
        formatDays(days, showDaysSymbol)
    ).joinToString(separator = " ")
}

/**
 * The cursor must expose "type", _ID and "title" columns; the `!!` throws NullPointerException
 * when the title is null.
 */
fun SearchSuggestionListItem.Companion.fromCursor(
    cursor: Cursor,
) : SearchSuggestionListItem {
    return SearchSuggestionListItem(
        SearchSuggestionListItem.Type.fromKey(
            cursor.getString(
                cursor.getColumnIndex("type")
            )
        ),
        cursor.getLong(
            cursor.getColumnIndex(BaseColumns._ID)
        ),
        cursor.getString(
            cursor.getColumnIndex(
                "title"
            )
        )!!
    )
}

/**
 * Chooses a processor by the field's runtime subtype. The unchecked casts hold because each
 * processor is built for the subtype it is matched on. The Entry processor gets neither the field
 * nor the library path. Any other subtype yields null.
 */
fun <DF: DomainField> FieldProcessor.Companion.fromField(
    application: Application,
    libraryPath: String,
    field: DF
): FieldProcessor<DF>? {
    return when(field) {
        is DomainField.Text         -> TextFieldProcessor(application, libraryPath, field) as FieldProcessor<DF>
        is DomainField.Entry        -> EntryFieldProcessor(application) as FieldProcessor<DF>
        is DomainField.Calc         -> CalcFieldProcessor(application, field) as FieldProcessor<DF>
        is DomainField.List         -> ListFieldProcessor(application, libraryPath, field) as FieldProcessor<DF>
        is DomainField.Loop         -> LoopFieldProcessor(application, field) as FieldProcessor<DF>
        is DomainField.Database     -> DatabaseFieldProcessor(application, field) as FieldProcessor<DF>
        else                        -> null
    }
}

/**
 * Builds the context on Dispatchers.IO, so whatever its constructor does with the repository runs
 * off the calling thread.
 */
suspend fun FieldLoopContext.Companion.fromFieldData(
    repository: Repository,
    field: DomainField.AbstractLoop
): FieldLoopContext = withContext(Dispatchers.IO) {
    return@withContext FieldLoopContext(
        field,
        repository
    )
}

/**
 * Returns null when itemView was not inflated through data binding; T is whatever the caller
 * expects, and it is not checked here.
 */
fun <T : ViewDataBinding> RecyclerView.ViewHolder.getBinding(

) : T? = DataBindingUtil.getBinding(itemView)

fun PListDict.getBooleanOrElse(
    key: String,
    defaultValue: Boolean = false
): Boolean = getBooleanOrNull(key) ?: defaultValue

/**
 * String.toBoolean is true only for "true" (case-insensitive), so a present but non-boolean value
 * reads as false rather than null. Null comes only from an exception thrown by the lookup.
 */
fun PListDict.getBooleanOrNull(
    key: String,
) : Boolean? = try {
    getString(key).toBoolean()
} catch (e: Exception) {
    null
}

/**
 * Values of 3 or more match SCREENLAYOUT_SIZE_LARGE and SCREENLAYOUT_SIZE_XLARGE, so both large
 * and extra-large screens count as tablets.
 */
fun getDeviceType(
    context: Context
) : DeviceType {
    val xlarge =
        (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE

    return if (xlarge) DeviceType.Tablet else DeviceType.Phone
}

fun PListDict.getDoubleOrElse(
    key: String,
    defaultValue: Double = 0.0
): Double = getDoubleOrNull(key) ?: defaultValue

/**
 * A missing key or unparsable text becomes null, and the OrElse variant then falls back to its
 * default.
 */
fun PListDict.getDoubleOrNull(
    key: String,
) : Double? = try {
    getString(key).toDouble()
} catch (e: Exception) {
    null
}

fun PListDict.getFloatOrElse(
    key: String,
    defaultValue: Float = 0.0f
): Float = getFloatOrNull(key) ?: defaultValue

fun PListDict.getFloatOrNull(
    key: String,
) : Float? = try {
    getString(key).toFloat()
} catch (e: Exception) {
    null
}

fun PListDict.getIntOrElse(
    key: String,
    defaultValue: Int = 0
): Int = getIntOrNull(key) ?: defaultValue

/**
 * "2.5", or a value outside Int range, throws NumberFormatException, so it yields null instead.
 */
fun PListDict.getIntOrNull(
    key: String,
) : Int? = try {
    getString(key).toInt()
} catch (e: Exception) {
    null
}

/**
 * Plain concatenation with no normalisation, so a libraryPath ending in "/" produces a double
 * slash.
 */
fun getLibraryFilePath(
    libraryPath: String,
    filename: String
) : String = "$libraryPath/$filename"

fun PListDict.getLongOrElse(
    key: String,
    defaultValue: Long = 0L
): Long = getLongOrNull(key) ?: defaultValue

fun PListDict.getLongOrNull(
    key: String,
) : Long? = try {
    getString(key).toLong()
} catch (e: Exception) {
    null
}

fun PListDict.getStringOrElse(
    key: String,
    default: String = ""
): String = getStringOrNull(key) ?: default

fun PListDict.getStringOrNull(
    key: String,
) : String? = try {
    getString(key)
} catch (e: Exception) {
    null
}

/**
 * Delegates to the two-argument overload with a fixed light grey parsed from hex.
 */
fun WebView.highlightText(
    text: String,
) = highlightText(text, "#DDDDDD".toColor())

/**
 * Date gives today with a default Time(), and Time gives a default Date with the current time.
 * DateTime resolves to the companion's no-argument now(). Every other entry type gives null.
 */
fun DateTime.Companion.now(
    entryType: EntryType
) : DateTime? {
    return when (entryType) {
        EntryType.Date -> DateTime(com.zenvavo.calcreader.data.domain.util.Date.now(), Time())
        EntryType.Time -> DateTime(com.zenvavo.calcreader.data.domain.util.Date(), Time.now())
        EntryType.DateTime -> now()
        else -> null
    }
}

/**
 * The quotient is truncated toward zero by toLong, not rounded, and then reduced by the greatest
 * common divisor. For example, value 0.8 with a fraction.value of 0.0625 and denominator 16 gives
 * 12.8, then 12, then 12/16 reduced by 4 to 3/4.
 */
fun roundToFraction(
    value: BigDecimal,
    fraction: Fraction
) : Fraction {
    val numerator = value.divide(BigDecimal(fraction.value), defaultMathContext()).toLong()
    val divisor = greatestCommonDivisor(numerator, fraction.denominator)

    return Fraction(numerator / divisor, fraction.denominator / divisor)
}

/**
 * Snaps to the nearest multiple of fraction.value, with halves rounding up. For example, 0.8 with
 * step 0.0625 gives 12.8, which rounds to 13 and multiplies back to 0.8125.
 */
fun roundToValue(
    value: BigDecimal,
    fraction: Fraction
) : BigDecimal = value.divide(BigDecimal(fraction.value), defaultMathContext())
        .setScale(0, RoundingMode.HALF_UP)
        .multiply(BigDecimal(fraction.value), defaultMathContext())

/**
 * Compares with equals and skips the assignment when nothing changed, so observers are not
 * re-notified; as with any LiveData setValue, it must run on the main thread.
 */
fun <T> MutableLiveData<T>.setValueIfChanged(value: T) {
    if (value != this.value) this.value = value
}

/**
 * The bitmap takes the view's current width and height, so the view must already be laid out:
 * Bitmap.createBitmap throws for a zero dimension.
 */
private fun createBitmapFromView(view: View): Bitmap {
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    return bitmap
}

/**
 * PNG is lossless, so the quality argument of 100 has no effect on the output.
 */
private suspend fun createPngFromView(view: View): ByteArray {
    val bitmap = withContext(Dispatchers.Main) { createBitmapFromView(view) }
    return withContext(Dispatchers.IO) {
        val stream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
        stream.toByteArray()
    }
}

suspend fun writeShareFile(
    context: Context,
    filename: String,
    byteArray: ByteArray
) : Uri = withContext(Dispatchers.IO) {
    context.writeFile(filename, byteArray)
}

/**
 * Renders the view to PNG, writes it as "<filename>.png", and shares the returned Uri with the
 * image/png type. startActivity runs after the IO work, back on the caller's dispatcher.
 */
suspend fun Activity.shareViewAsPng(
    filename: String,
    view: View
) {
    val pngFile = "$filename.png"
    val shareFile = createPngFromView(view).let {
        writeShareFile(this, pngFile, it)
    }
    val intent = getShareIntent(shareFile, "image/png")

    startActivity(intent)
}

/**
 * Posts to the UI thread, so it can be called from background work. A throwable with a null
 * message gives a dialog with only the title and button.
 */
fun Activity.showErrorDialog(
    t: Throwable,
    listener: DialogInterface.OnClickListener? = null,
) : Unit = runOnUiThread {
    AlertDialog.Builder(this)
        .setTitle("Error")
        .setMessage(t.message)
        .setPositiveButton("Ok", listener)
        .show()
}

/**
 * Not cancelable, so back presses and outside taps don't dismiss it; the caller must keep the
 * returned Dialog and dismiss it. Unlike showErrorDialog it does not post to the UI thread.
 */
fun Activity.showProgressDialog() : Dialog {
    return AlertDialog.Builder(
        this,
        R.style.Theme_Local_Dialog_ProgressBar_Transparent
    ).setView(
        ProgressBar(this)
    ).setCancelable(
        false
    ).show()
}

/**
 * The section is put first only when it is non-empty; for example, section "S" with title "T"
 * gives "S : T".
 */
fun DatabaseChapter.titleWithSection(
) : String {
    val names = mutableListOf<String>(title)

    if (this.section.isNotEmpty()) {
        names.add(0, this.section)
    }

    return names.joinToString(separator = " : ")
}

/**
 * Only digit and decimal keys map to characters; every other key gives null.
 */
fun KeypadKey.toChar() : Char? = when (this) {
    KeypadKey.Digit1 -> '1'
    KeypadKey.Digit2 -> '2'
    KeypadKey.Digit3 -> '3'
    KeypadKey.Digit4 -> '4'
    KeypadKey.Digit5 -> '5'
    KeypadKey.Digit6 -> '6'
    KeypadKey.Digit7 -> '7'
    KeypadKey.Digit8 -> '8'
    KeypadKey.Digit9 -> '9'
    KeypadKey.Digit0 -> '0'
    KeypadKey.Decimal -> '.'
    else -> null
}

/**
 * Non-digit characters are dropped rather than copied, so "1.5" in superscript becomes "¹⁵".
 * Subscript digits are contiguous from U+2080, so each one is an offset by the digit value.
 */
fun String.toCharacterTypeString(
    characterType: CharacterType,
) : String {
    val builder = StringBuilder()

    this.toCharArray().forEach {
        if (Character.isDigit(it)) {
            val char  = when(characterType) {
                CharacterType.Subscript -> {
                    '\u2080' + it.digitToInt()
                }
                CharacterType.Superscript -> {
                    // superscript 1-3 are in Latin-1, the other digits in the U+2070 block
                    when (it) {
                        '1' -> '\u00B9'
                        '2' -> '\u00B2'
                        '3' -> '\u00B3'
                        else -> '\u2070' + it.digitToInt()
                    }
                }
            }

            builder.append(char)
        }
    }

    return builder.toString()
}

/**
 * Counts the days after startDate, up to and including endDate, whose weekday is in the set; equal
 * or reversed dates give 0. For example, from a Monday to the Wednesday of the next week with a
 * Mon–Fri set, there are 9 days: one full week gives 5, and the remaining Tuesday and Wednesday
 * make 7.
 */
fun weekdayCount(
    startDate: Date,
    endDate: Date,
    daysOfWeek: Collection<DayOfWeek>
) : Long {
    var count = 0L

    if (
        startDate != endDate &&
        endDate >= startDate &&
        daysOfWeek.isNotEmpty()
    ) {
        // 86400000 = milliseconds per day
        val totalDays = ((endDate.time - startDate.time) / 86400000L)
        val weeksCount = totalDays / 7
        val remainingDays = totalDays % 7
        // With zero remaining days the range 1..0 is empty and the fold returns 0.
        val remainingDaysCount = (1..remainingDays).fold(0) { acc, index ->
            val date = Date(startDate.time + (86400000L * index))
            when (daysOfWeek.contains(DayOfWeek.fromDate(date))) {
                true -> acc + 1
                else -> acc
            }
        }

        count = (weeksCount * daysOfWeek.size) + remainingDaysCount
    }

    return count
}

/**
 * requireActivity throws IllegalStateException when the fragment is not attached; the same holds
 * for the two delegates below.
 */
fun Fragment.showErrorDialog(
    t: Throwable,
    listener: DialogInterface.OnClickListener? = null,
) = requireActivity().showErrorDialog(t, listener)

fun Fragment.showProgressDialog(
) : Dialog = requireActivity().showProgressDialog()

suspend fun Fragment.shareViewAsPng(
    filename: String,
    view: View
) = requireActivity().shareViewAsPng(filename, view)
