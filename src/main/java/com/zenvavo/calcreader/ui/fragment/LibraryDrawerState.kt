/*
 * States of the library's drawer: whether it is open, and its lock mode. A "CHANGE_DRAWER_STATE"
 * fragment result names one under CHANGE_DRAWER_STATE_REQUEST_STATE_KEY.
 */
package com.zenvavo.calcreader.ui.fragment

import androidx.drawerlayout.widget.DrawerLayout

const val CHANGE_DRAWER_STATE_REQUEST_STATE_KEY = "STATE"

enum class LibraryDrawerState(val open: Boolean?, val lockMode: Int) {
    Open(true, DrawerLayout.LOCK_MODE_UNLOCKED),
    Closed(false, DrawerLayout.LOCK_MODE_UNLOCKED),
    LockedClosed(false, DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
}
