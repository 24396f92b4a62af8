/*
 * Supplies the pages of a pager that shows one topic per page. Each page is a TopicFragment for
 * the topic id of the item at that position.
 */
package com.zenvavo.calcreader.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.zenvavo.calcreader.data.database.library.DatabaseTopicGlobalIndex
import com.zenvavo.calcreader.ui.adapter.general.BaseFragmentStateAdapter
import com.zenvavo.calcreader.ui.fragment.TopicFragment

class TopicListAdapter : BaseFragmentStateAdapter<DatabaseTopicGlobalIndex> {
    constructor(fragmentActivity: FragmentActivity) : super(fragmentActivity)
    constructor(fragmentManager: FragmentManager, lifecycle: Lifecycle) : super(fragmentManager, lifecycle)
    constructor(fragment: Fragment) : super(fragment)

    /**
     * A new fragment is made on each call, and only the item's topicId is passed to it.
     */
    override fun createFragment(position: Int): Fragment = getItem(position).let { TopicFragment.newInstance(it.topicId) }
}
