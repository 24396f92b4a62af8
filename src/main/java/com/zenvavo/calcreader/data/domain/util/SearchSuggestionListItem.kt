/*
 * One row of the search box's suggestions: a topic found before (search_hit) or a keyword.
 */
package com.zenvavo.calcreader.data.domain.util

data class SearchSuggestionListItem(val type: Type, val id: Long, val title: String) {

    enum class Type(val key: String) {
        SearchHit("search_hit"), Keyword("keyword");

        companion object {
            fun fromKey(key: String?) = entries.firstOrNull { it.key == key } ?: Keyword
        }
    }

    companion object
}
