/*
 * Writes a list of strings to a `.txt` file, one string per line. `createTxtFile` writes into the
 * app cache directory and replaces any file with the same name. `createTxtFileInDirectory` either
 * cleans the name and overwrites, or asks `getUniqueFileName` for an unused numbered name.
 */
package calculated.mobile.notes.shared.utils

import android.content.Context
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException

object TXTWriter {

    fun createTxtFile(context: Context, fileName: String, content: List<String>): File {
        val cacheDir = context.cacheDir.toString()

        return createTxtFileInDirectory(cacheDir, fileName, content, true)
    }

    fun createTxtFileInDirectory(
        directory: String,
        fileName: String,
        content: List<String>,
        canOverwrite: Boolean
    ): File {
        val prefixPath = (directory + File.separator)
        // With overwrite, only the cleaned name plus `.txt` is used. Otherwise `getUniqueFileName`
        // appends "(n)" until no existing file matches.
        val validFileName =
            if (canOverwrite) fileName.filenameCharactersReplace() + ".txt"
            else getUniqueFileName(prefixPath, fileName, ".txt")

        val file = File(prefixPath, validFileName)
        // An IOException is printed, not rethrown, and the same File is returned in either case.
        try {
            val fileWriter = FileWriter(file)
            val bufferedWriter = BufferedWriter(fileWriter)

            bufferedWriter.use {
                for (line in content) {
                    bufferedWriter.write(line)
                    // `newLine` writes the platform line separator after every entry, including the
                    // last one.
                    bufferedWriter.newLine()
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return file
    }
}
