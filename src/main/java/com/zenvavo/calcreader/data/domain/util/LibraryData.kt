/*
 * Plain data holder for a library's name, version, legal text, support address and four colour
 * values.
 */
package com.zenvavo.calcreader.data.domain.util

/**
 * Every field has a default, so an instance can be built with no arguments.
 */
data class LibraryData(
    val name: String = "",
    val version: String = "",
    val copyright: String = "",
    val disclaimer: String = "",
    val supportEmail: String = "",
    val colorToolbar: Int = 0,
    val colorTopicHeader: Int = 0,
    val colorTopic: Int = 0,
    val colorTapeHeader: Int = 0
)
