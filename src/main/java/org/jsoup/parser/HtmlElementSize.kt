/*
 * The size given to a picture or movie in library markup: a number and what it measures, written
 * "50%" (of the screen width), "50%h" (of the image's own height), "300w" or "300" (pixels wide)
 * and "200h" (pixels high). toString gives the CSS length.
 */
package org.jsoup.parser

data class HtmlElementSize(val scalar: String, val sizeType: SizeType) {

    enum class SizeType(val suffix: String, val unit: String) {
        PercentImageHeight("%h", "%"), PercentScreenWidth("%", "vw"), PixelHeight("h", "px"), PixelWidth("w", "px")
    }

    override fun toString() = scalar + sizeType.unit

    companion object {
        fun from(string: String): HtmlElementSize? {
            val type = SizeType.entries.firstOrNull { string.endsWith(it.suffix) }
            val scalar = type?.let { string.removeSuffix(it.suffix) } ?: string
            return if (scalar.toDoubleOrNull() == null) null else HtmlElementSize(scalar, type ?: SizeType.PixelWidth)
        }
    }
}
