package com.zenvavo.calcreader.data.database.util

/**
 * Topic entry shown in the drawer.
 */
data class DatabaseTopicAsDrawerData(
    var id: Long,
    var title: String,
    var fieldCount: Int
)
