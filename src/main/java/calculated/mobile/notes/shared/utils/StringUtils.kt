/*
 * Prepares stored HTML for display in two ways. `extractLinks` drops anchors that have no text,
 * then writes each link's target in parentheses after its text. `fromHtml` renames list tags to
 * custom names and parses the result with HtmlCompat, so that `ListTagHandler` receives the list
 * markup.
 */
package calculated.mobile.notes.shared.utils

import android.text.SpannableString
import android.text.Spanned
import androidx.core.text.HtmlCompat

object StringUtils {
    /**
     * Drops anchors without text and appends each remaining link's target in parentheses
     * after its text.
     *
     * @return Extract a converted HTML string
     */
    fun extractLinks(string: String?) = string?.replace(
        HTML_BLANK_HREF_PATTERN.toRegex(), ""
    )?.replace(
        HTML_HREF_PATTERN.toRegex(), HTML_LINK_EXTRACT_PATTERN
    )

    /**
     * A null input gives an empty SpannableString. Otherwise the tags are renamed
     * case-insensitively, attributes are dropped, and the result is parsed in legacy mode.
     */
    fun fromHtml(html: String?): Spanned {
        val text = html ?: return SpannableString("")
        val styledText = text
            .replace("(?i)<ul[^>]*>".toRegex(), "<$UL_TAG>")
            .replace("(?i)</ul>".toRegex(), "</$UL_TAG>")
            .replace("(?i)<ol[^>]*>".toRegex(), "<$OL_TAG>")
            .replace("(?i)</ol>".toRegex(), "</$OL_TAG>")
            .replace("(?i)<li[^>]*>".toRegex(), "<$LI_TAG>")
            .replace("(?i)</li>".toRegex(), "</$LI_TAG>")
        return HtmlCompat.fromHtml(
            styledText,
            HtmlCompat.FROM_HTML_MODE_LEGACY,
            null,
            ListTagHandler(),
        )
    }

    /**
     * This pattern runs first. If an empty anchor were left in place, the lazy `(.+?)` in
     * HTML_HREF_PATTERN could run across its `</a>` and swallow the next anchor.
     */
    const val HTML_BLANK_HREF_PATTERN = "<a href=\"([^\"]+)\"><\\/a>"
    const val HTML_HREF_PATTERN = "<a href=\"([^\"]+)\">(.+?)<\\/a>"
    /**
     * `$1` is the href and `$2` is the text. For example, `<a href="u">t</a>` becomes `<a
     * href="u">t</a> (u)`.
     */
    const val HTML_LINK_EXTRACT_PATTERN = "<a href=\"\$1\">\$2</a> (\$1)"

    const val UL_TAG = "unordered"
    const val OL_TAG = "ordered"
    const val LI_TAG = "listitem"

    const val HTML_TAG_PATTERN = "<[^>]*>"
}
