/*
 * Handles custom list tags during Html.fromHtml conversion. Ordered and unordered tags push and
 * pop a list marker on a stack, and listitem tags delegate to the marker on top, so nested lists
 * each keep their own item handling.
 */
package calculated.mobile.notes.shared.utils

import android.text.Editable
import android.text.Html
import android.text.Spannable
import android.text.Spanned
import android.text.style.LeadingMarginSpan
import java.util.Stack
import org.xml.sax.XMLReader

class ListTagHandler internal constructor() : Html.TagHandler {
    private val tagStack: Stack<Any> = Stack()

    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
        // A listitem outside any list tag makes peek throw on the empty stack; closeItem gets the
        // nesting depth, 0 for a top-level list.
        when (tag) {
            StringUtils.OL_TAG ->
                if (opening) {
                    tagStack.push(OrderedListItem())
                } else {
                    // Pops whatever marker is on top, so open and close tags must be balanced.
                    tagStack.pop()
                }
            StringUtils.UL_TAG ->
                if (opening) {
                    tagStack.push(BulletListItem())
                } else {
                    tagStack.pop()
                }
            StringUtils.LI_TAG ->
                if (opening) {
                    (tagStack.peek() as ListTag).openItem(output)
                } else {
                    (tagStack.peek() as ListTag).closeItem(output, tagStack.size - 1)
                }
            else -> {}
        }
    }

    /**
     * An unordered list: each item starts with a bullet and is indented by its nesting depth.
     */
    private class BulletListItem : ListTag {
        private val mark = object : Mark {}

        override fun openItem(text: Editable) {
            appendNewLine(text)
            start(text, mark)
            text.append("\u2022 ")
        }

        override fun closeItem(text: Editable, indentation: Int) {
            appendNewLine(text)
            setSpanFromMark(text, mark, LeadingMarginSpan.Standard(INDENT * indentation))
        }
    }

    /**
     * An ordered list: items are numbered from 1, each list on its own.
     */
    private class OrderedListItem : ListTag {
        private var mark = NumberListItem(0)

        override fun openItem(text: Editable) {
            appendNewLine(text)
            mark = NumberListItem(mark.number + 1)
            start(text, mark)
            text.append("${mark.number}. ")
        }

        override fun closeItem(text: Editable, indentation: Int) {
            appendNewLine(text)
            setSpanFromMark(text, mark, LeadingMarginSpan.Standard(INDENT * indentation))
        }
    }

    companion object {
        private const val INDENT = 40

        private fun appendNewLine(text: Editable) {
            if (text.isNotEmpty() && text.last() != '\n') {
                text.append("\n")
            }
        }

        // Replaces the mark with the given span from the mark's position to the end of the text
        private fun setSpanFromMark(text: Spannable, mark: Mark, span: Any) {
            // A mark placed by start sits at the text end and grows with appended text, so the new
            // span covers everything added since; if nothing was added, the mark is dropped with
            // no span.
            val where = text.getSpanStart(mark)
            text.removeSpan(mark)
            val len = text.length
            if (where != len) {
                text.setSpan(span, where, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        private fun start(text: Spannable, mark: Mark) {
            val len = text.length
            text.setSpan(mark, len, len, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }
}

/**
 * A span that only marks where a list item starts while the item is parsed.
 */
interface Mark

/**
 * One kind of list, told by ListTagHandler when each of its items opens and closes.
 */
interface ListTag {
    fun openItem(text: Editable)
    fun closeItem(text: Editable, indentation: Int)
}
