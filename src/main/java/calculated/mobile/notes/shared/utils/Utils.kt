/*
 * Shared helpers. They cover unit conversion for display, file-name cleanup and de-duplication,
 * typed Bundle reads, tap detection, checks for empty note HTML, quoting and separator replacement
 * for CSV-style lists, and trimming of padding tokens from HTML.
 */
package calculated.mobile.notes.shared.utils

import android.os.Build
import android.os.Bundle
import android.text.Html
import java.io.File
import java.io.Serializable
import java.util.Locale
import kotlin.math.abs

/**
 * Returns the value converted to imperial units for that measurement type.
 * @return String of transformed value
 *
 */
fun convertMeasurement(valueInMeters: Float, measurementType: String): String {
    // Each type maps to a factor and a unit. For example, 2f with "distance" gives 2 × 3.28084 =
    // 6.56168 "feet". An unknown type returns "" right away.
    val (convertedValue, unit) = when (measurementType) {
        "indirect_height" -> Pair(valueInMeters * 3.28084, "feet")
        "indirect_length" -> Pair(valueInMeters * 3.28084, "feet")
        "double_indirect_height" -> Pair(valueInMeters * 3.28084, "feet")
        "minMax" -> Pair(valueInMeters * 3.28084, "feet")
        "volume" -> Pair(valueInMeters * 1.308, "cubic yards")
        "area" -> Pair(valueInMeters * 10.76391042, "square feet")
        "distance" -> Pair(valueInMeters * 3.28084, "feet")
        "trapezoid" -> Pair(valueInMeters * 1.308, "cubic yards")
        "wall_area" -> Pair(valueInMeters * 10.76391042, "square feet")
        else -> return ""
    }
    // `%g` with no precision gives six significant digits. The decimal separator follows the
    // default locale, so 6.56168 may be shown as "6,56168 feet".
    return String.format(Locale.getDefault(), "%g", convertedValue) + " $unit"
}

/**
 * Each run of characters other than ASCII letters, digits and spaces becomes a single "_". The
 * result is then lowercased and cut to 81 characters. For example, "My Note!.txt" becomes "my
 * note_txt".
 */
fun String.filenameCharactersReplace(): String {
    val regex = "[^A-Za-z0-9 ]+".toRegex()
    var nfn = this.replace(regex, "_")
    nfn = nfn.lowercase(Locale.ROOT)

    if (nfn.length > 81) {
        nfn = nfn.substring(0, 81)
    }
    return nfn
}

/**
 * Simple utility to help deal with [Bundle.getSerializable] deprecation
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
fun <T : Serializable> Bundle.getSerializableArg(key: String?, clazz: Class<T>): T? {
    return when {
        // API 33 and later use the typed overload. Older versions use the untyped call with a safe
        // cast, which gives null when the type does not match.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> this.getSerializable(key, clazz)
        else -> this.getSerializable(key) as? T
    }
}

/**
 * Returns only the name, not a full path. The base name is cleaned and the extension is kept as
 * given. If "notes.txt" and "notes(1).txt" exist, the result is "notes(2).txt".
 */
fun getUniqueFileName(path: String, fn: String, ex: String): String {
    var fileNumber = 0
    val namedFile =
        fn.filenameCharactersReplace()
    var newFile = File(path, namedFile + ex)

    while (newFile.exists()) {
        fileNumber += 1
        newFile = File(path, "$namedFile($fileNumber)$ex")
    }

    return newFile.name
}

fun isAClick(startX: Float, endX: Float, startY: Float, endY: Float): Boolean {
    val differenceX = abs(startX - endX)
    val differenceY = abs(startY - endY)
    // Movement of up to and including 5 on each axis counts as a click. A difference of 5.0 is a
    // click, while 5.1 on either axis is not.
    return !(differenceX > 5f || differenceY > 5f)
    /* A 'click' is when X and Y (x1 and y1) are equal to X and Y  (x2 and y2), or when the
       difference between x1 and x2 is not more than a small constant.
       The same is for Y */
}

/**
 * Null or "" counts as empty. If stripping padding leaves nothing, the result is also empty. Only
 * otherwise is the string parsed, to check whether any visible text is left.
 */
fun String?.isHtmlEmpty() = if (this == null || this.isEmpty()) true else {
    val htmlToTxtResult = removeHtmlSuffixAndPrefixes(this).trim()
    if (htmlToTxtResult.isEmpty()) true else {
        val spannedText = Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
        spannedText.toString().trim().isEmpty()
    }
}

/**
 * Each pass trims after removing a token, so whitespace between tokens does not stop the loop. For
 * example, "&nbsp;<br> text <div><br></div>" becomes "text": the trailing div goes first, then the
 * leading `&nbsp;`, then the last loop removes the leading `<br>`.
 */
fun removeHtmlSuffixAndPrefixes(html: String): String {
    var htmlToTxtPreSuffix = html
    while (htmlToTxtPreSuffix.endsWith("<div><br></div>") || htmlToTxtPreSuffix.endsWith("&nbsp;")) {
        htmlToTxtPreSuffix =
            htmlToTxtPreSuffix.removeSuffix("<div><br></div>")
                .removeSuffix("&nbsp;").trim()
    }
    while (htmlToTxtPreSuffix.startsWith("<div><br></div>") || htmlToTxtPreSuffix.startsWith("&nbsp;")) {
        htmlToTxtPreSuffix =
            htmlToTxtPreSuffix.removePrefix("<div><br></div>")
                .removePrefix("&nbsp;").trim()
    }
    while (htmlToTxtPreSuffix.endsWith("<br>") || htmlToTxtPreSuffix.endsWith("&nbsp;")) {
        htmlToTxtPreSuffix =
            htmlToTxtPreSuffix.removeSuffix("<br>")
                .removeSuffix("&nbsp;").trim()
    }
    while (htmlToTxtPreSuffix.startsWith("&nbsp;") || htmlToTxtPreSuffix.startsWith("<br>")) {
        htmlToTxtPreSuffix =
            htmlToTxtPreSuffix.removePrefix("&nbsp;")
                .removePrefix("<br>").trim()
    }
    return htmlToTxtPreSuffix.trimEnd().trimStart()
}

/**
 * Wraps the value in double quotes.
 */
fun withCommaAsString(value: String): String = "\"$value\""

fun withCommaAsList(stringList: List<String>) = stringList.map(::withCommaAsString)

/**
 * Replaces every column marker with "," and every line marker with a CRLF, in that order, in each
 * string.
 */
fun separatorReplace(
    separatorColumnSign: String,
    separatorLineSign: String,
    stringList: List<String>
) = stringList.map {
    it.replace(separatorColumnSign, ",").replace(separatorLineSign, "\r\n")
}

fun String.trimWhitespacesAndSuffixNewLinesFromHtml(): String {
    // Removes trailing tokens recursively, one per call. It stops at the first ending that is
    // neither token, and whitespace is such an ending.
    return if (this.endsWith("<div><br></div>")) this.removeSuffix("<div><br></div>")
        .trimWhitespacesAndSuffixNewLinesFromHtml()
    else if (this.endsWith("&nbsp;")) this.removeSuffix("&nbsp;")
        .trimWhitespacesAndSuffixNewLinesFromHtml()
    else this
}

fun String.trimWhitespacesAndPrefixNewLinesFromHtml(): String {
    return if (this.startsWith("<div><br></div>")) this.removePrefix("<div><br></div>")
        .trimWhitespacesAndPrefixNewLinesFromHtml()
    else if (this.startsWith("&nbsp;")) this.removePrefix("&nbsp;")
        .trimWhitespacesAndPrefixNewLinesFromHtml()
    else this
}
