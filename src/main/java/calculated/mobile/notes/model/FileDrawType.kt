/*
 * Two layout choices, Linear or Grid, for drawing a list of files.
 */
package calculated.mobile.notes.model

enum class FileDrawType {
    Linear,
    Grid
}
