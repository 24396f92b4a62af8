/*
 * String key constants, each valued as its own name, for requests that change drawer state,
 * navigate back or to a fragment or topic, and update selected text or topics.
 */
package com.zenvavo.calcreader

object RequestKey {
    const val CHANGE_DRAWER_STATE = "CHANGE_DRAWER_STATE"
    const val NAVIGATE_BACK = "NAVIGATE_BACK"
    const val NAVIGATE_TO_FRAGMENT = "NAVIGATE_TO_FRAGMENT"
    const val NAVIGATE_TO_TOPIC = "NAVIGATE_TO_TOPIC"
    const val UPDATE_DRAWER_STATE_IN_TOPIC_LIST_FRAGMENT =
        "UPDATE_DRAWER_STATE_IN_TOPIC_LIST_FRAGMENT"
    const val UPDATE_SELECTED_TEXT = "UPDATE_SELECTED_TEXT"
    const val UPDATE_SELECTED_TOPIC_IN_DRAWER_FRAGMENT =
        "UPDATE_SELECTED_TOPIC_IN_DRAWER_FRAGMENT"
}
