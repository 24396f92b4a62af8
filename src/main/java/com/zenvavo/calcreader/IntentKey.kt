/*
 * String key constants, each valued as its own name, which keeps every key distinct.
 */
package com.zenvavo.calcreader

object IntentKey {
    const val BOOK = "BOOK"
    const val CHAPTER = "CHAPTER"
    const val OPEN = "OPEN"
    const val FRAGMENT = "FRAGMENT"
    const val TOPIC = "TOPIC"
    const val SELECTED_TEXT = "SELECTED_TEXT"
}
