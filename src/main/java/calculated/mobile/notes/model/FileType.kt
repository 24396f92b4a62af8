/*
 * Tells folders apart from notes.
 */
package calculated.mobile.notes.model

enum class FileType {
    Folder, Note;

    companion object {
        /**
         * Matches by ordinal, so 1 gives Note; null or any unmatched number falls back to Folder.
         */
        fun fromValue(value: Int?): FileType {
            return values().firstOrNull {
                it.ordinal == value
            } ?: Folder
        }
    }
}
