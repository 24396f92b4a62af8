/*
 * Generic ViewPager2 adapter that pages one fragment per entry in items, which subclasses read
 * through getItem when they build pages. submitList, from a background coroutine, swaps the whole
 * list on the main thread and there tells the pager that every page may have changed.
 */
package com.zenvavo.calcreader.ui.adapter.general

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class BaseFragmentStateAdapter<T> : FragmentStateAdapter {
    val coroutineScope = CoroutineScope(Dispatchers.Default)

    var items = listOf<T>()

    constructor(fragmentActivity: FragmentActivity) : super(fragmentActivity)

    constructor(fragment: Fragment) : super(fragment)

    constructor(fragmentManager: FragmentManager, lifecycle: Lifecycle) : super(fragmentManager, lifecycle)

    override fun getItemCount(): Int {
        return items.size
    }

    fun getItem(position: Int): T {
        return items[position]
    }

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: List<T>) {
        // The list is replaced and the pager told on Main, because RecyclerView reads the items
        // and takes adapter notifications there.
        coroutineScope.launch {
            withContext(Dispatchers.Main) {
                items = list
                notifyDataSetChanged()
            }
        }
    }
}
