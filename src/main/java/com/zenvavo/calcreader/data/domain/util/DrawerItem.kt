/*
 * The drawer's rows: the library's books, their chapters and topics as a tree, of which the rows of
 * the open books and chapters are shown.
 */
package com.zenvavo.calcreader.data.domain.util

import android.content.Context
import com.zenvavo.calcreader.R
import com.zenvavo.calcreader.data.database.util.DatabaseBookAsDrawerData

sealed class DrawerItem {
    abstract val id: Long
    abstract val type: Type

    enum class Type { Book, Chapter, Topic }

    // selected: an open book or chapter, or the selected topic
    data class Node(
        override val id: Long,
        override val type: Type,
        val title: String,
        val isSection: Boolean,
        val selected: Boolean,
        val items: List<DrawerItem>
    ) : DrawerItem() {
        fun backgroundColor(context: Context): Int = context.getColor(
            if (type == Type.Book) R.color.drawer_node_selected else R.color.drawer_node_unselected
        )
    }

    companion object {
        // The rows to show: every book, the chapters of the open book, the topics of the open chapter
        fun makeVisibleTree(
            books: List<DatabaseBookAsDrawerData>, openBook: Long?, openChapter: Long?, selectedTopic: Long?
        ): List<Node> = books.flatMap { book ->
            val chapters = book.chapters.map { chapter ->
                val topics = chapter.topics.map { topic ->
                    Node(topic.id, Type.Topic, topic.title, false, topic.id == selectedTopic, emptyList())
                }
                Node(chapter.id, Type.Chapter, chapter.title, chapter.section.isNotEmpty() && chapter.topics.isEmpty(),
                    chapter.id == openChapter, topics)
            }
            val bookNode = Node(book.id, Type.Book, book.title, false, book.id == openBook, chapters)
            listOf(bookNode) + if (!bookNode.selected) emptyList() else chapters.flatMap { chapter ->
                listOf(chapter) + if (chapter.selected) chapter.items.map { it as Node } else emptyList()
            }
        }
    }
}
