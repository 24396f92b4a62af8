/*
 * The reader's navigation arguments and actions (what Safe Args would generate from
 * res/xml/calc_reader_navigation.xml and res/xml/library_navigation.xml).
 */
package com.zenvavo.calcreader.ui.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.zenvavo.calcreader.R
import com.zenvavo.calcreader.data.database.settings.DatabaseTape
import com.zenvavo.calcreader.data.domain.util.SimpleNavDirections

private fun Bundle.getLongOrNull(key: String) = if (containsKey(key)) getLong(key) else null

private fun bundle(vararg pairs: Pair<String, Any?>) = Bundle().apply {
    pairs.forEach { (key, value) ->
        when (value) {
            is String -> putString(key, value)
            is Long -> putLong(key, value)
        }
    }
}

data class CalcReaderFragmentArgs(val libraryPath: String, val topicId: Long? = null) {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) =
            CalcReaderFragmentArgs(bundle.getString("libraryPath")!!, bundle.getLongOrNull("topicId"))
    }
}

object CalcReaderFragmentDirections {
    fun actionGlobalHomeFragment(libraryPath: String): NavDirections =
        SimpleNavDirections(R.id.action_global_homeFragment, bundle("libraryPath" to libraryPath))

    fun actionGlobalTopicPagerFragment(topicId: Long, libraryPath: String): NavDirections =
        SimpleNavDirections(R.id.action_global_topicPagerFragment,
            bundle("topicId" to topicId, "libraryPath" to libraryPath))
}

data class SearchResultListFragmentArgs(val query: String) {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = SearchResultListFragmentArgs(bundle.getString("query") ?: "")
    }
}

data class TapeFragmentArgs(val id: Long) {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = TapeFragmentArgs(bundle.getLong("id"))
    }
}

object TapeFragmentDirections {
    // The tape's topic, shown with the tape's values
    fun forwardToTape(tape: DatabaseTape): NavDirections =
        SimpleNavDirections(R.id.forward_to_tape, bundle("id" to tape.topicId, "tapeId" to tape.id))

    fun forwardToTopic(topicId: Long): NavDirections =
        SimpleNavDirections(R.id.forward_to_topic, bundle("id" to topicId))
}

object TapeListFragmentDirections {
    fun actionTapeListToAddItem(id: Long?): NavDirections =
        SimpleNavDirections(R.id.action_tape_list_to_add_item, bundle("id" to id))
}

data class TopicFragmentArgs(val id: Long, val tapeId: Long? = null) {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = TopicFragmentArgs(bundle.getLong("id"), bundle.getLongOrNull("tapeId"))
    }
}

object TopicFragmentDirections {
    fun actionTopicSelf(id: Long): NavDirections =
        SimpleNavDirections(R.id.action_topic_self, bundle("id" to id))

    fun actionTopicToSearchTopics(query: String = ""): NavDirections =
        SimpleNavDirections(R.id.action_topic_to_search_topics, bundle("query" to query))
}
