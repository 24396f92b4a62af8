/*
 * Attaches one DirectionEnforcer to a RecyclerView as both its item-touch and scroll listener, and
 * reads the RecyclerView that a ViewPager2 keeps as its first child.
 */
package com.zenvavo.calcreader.util.thirdparty

import androidx.core.view.get
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import scrolling.DirectionEnforcer

fun RecyclerView.forceSingleScrollDirection() {
    val directionEnforcer = DirectionEnforcer().also { enforcer ->
        // No pointer is tracked yet
        enforcer.pointerId = -1
    }
    addOnItemTouchListener(directionEnforcer)
    addOnScrollListener(directionEnforcer)
}

val ViewPager2.recyclerView: RecyclerView
    get() = this[0] as RecyclerView
