/*
 * Groups a chapter's topics with its title and section for the drawer.
 */
package com.zenvavo.calcreader.data.database.util

data class DatabaseChapterAsDrawerData(
    var id: Long,
    var title: String,
    var section: String,
    var topics: List<DatabaseTopicAsDrawerData>
)
