/*
 * Builds a CSV file in the app cache directory from header and data strings. Each list first
 * passes through separatorReplace with the configured column and line separators, then all header
 * lines are written followed by all data lines. Opening the stream truncates any earlier file of
 * the same name, and I/O exceptions are caught. If a write fails partway, the incomplete file is
 * deleted before the File is returned.
 */
package calculated.mobile.notes.shared.utils

import android.content.Context
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

object CSVWriter {
    var separatorColumn = ","
    var separatorLine = "\r\n"

    fun createCsvFile(
        context: Context, fileName: String, headerList: List<String>,
        dataList: List<String>
    ): File {
        // Spaces and colons become underscores, so "Notes 10:30" is saved as Notes_10_30.csv.
        val name = fileName.replace(" ", "_").replace(":", "_")
        val file =
            File(context.cacheDir.toString() + File.separator + "$name.csv")
        var fops: FileOutputStream? = null
        try {
            file.createNewFile()
        } catch (e: IOException) {
        }
        val headerLines = separatorReplace(separatorColumn, separatorLine, headerList)
        val dataLines = separatorReplace(separatorColumn, separatorLine, dataList)
        val newContentForFile = mutableListOf<String?>()
        headerLines.forEach {
            newContentForFile.add(it)
        }
        dataLines.forEach {
            newContentForFile.add(it)
        }
        if (file.exists()) {
            try {
                fops = FileOutputStream(file)
            } catch (e: FileNotFoundException) {
                return file
            }
            var failed = false
            for (xi in newContentForFile.toTypedArray()) {
                try {
                    // Null entries are skipped, and each string is encoded as UTF-8.
                    fops.write(xi?.toByteArray() ?: continue)
                } catch (e: IOException) {
                    failed = true
                    break
                }
            }
            try {
                fops.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            if (failed) file.delete()
        }
        return file
    }
}
