/*
 * Small helpers the reader's parser, formatters and share code call.
 */
package com.zenvavo.calcreader.util

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.webkit.WebView
import androidx.core.content.FileProvider
import com.zenvavo.calcreader.R
import java.io.File

// A colour such as "#DDDDDD"; null or unreadable text gives 0
fun toColor(string: String?): Int = try {
    Color.parseColor(string!!.let { if (it.startsWith("#")) it else "#$it" })
} catch (e: Exception) {
    0
}

@JvmName("stringToColor")
fun String.toColor() = toColor(this)

fun List<String>.getOrEmpty(index: Int) = getOrNull(index) ?: ""

tailrec fun greatestCommonDivisor(a: Long, b: Long): Long = if (b == 0L) (if (a == 0L) 1L else Math.abs(a)) else greatestCommonDivisor(b, a % b)

// Writes the bytes to a file of the app's cache and returns its content Uri (the app's FileProvider)
fun Context.writeFile(name: String, bytes: ByteArray): Uri = FileProvider.getUriForFile(
    this, getString(R.string.file_provider_authority), File(cacheDir, name).apply { writeBytes(bytes) }
)

fun getShareIntent(uri: Uri, mimeType: String): Intent = Intent.createChooser(
    Intent(Intent.ACTION_SEND).setType(mimeType).putExtra(Intent.EXTRA_STREAM, uri)
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION), null
)

// Marks the matches of text on the page (the WebView's own find highlight)
@Suppress("UNUSED_PARAMETER")
fun WebView.highlightText(text: String, color: Int) = findAllAsync(text)

interface CanHighlightText {
    fun highlightText(query: String)
}

// The app's versionCode from its manifest
@Suppress("DEPRECATION")
fun versionCode(context: Context) = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
