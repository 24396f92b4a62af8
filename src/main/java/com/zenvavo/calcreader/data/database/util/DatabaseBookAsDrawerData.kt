/*
 * Groups a book's chapters as nested data for building the drawer.
 */
package com.zenvavo.calcreader.data.database.util

data class DatabaseBookAsDrawerData(
    var id: Long,
    var title: String,
    var chapters: List<DatabaseChapterAsDrawerData>
)
