/*
 * Turns a custom tag-coded markup into an HTML page by extending jsoup's XmlTreeBuilder. While
 * tokens are processed, each start tag's attribute text and its '@'-separated codes are packed
 * into one JSON "attributes" attribute, and runs of list tags and self-closing tags are closed
 * early. After parsing, runParser moves all nodes under body and rewrites elements bottom-up in
 * convertElement. It then adds a style sheet, jQuery and an inline script to head, and finally
 * strips the JSON attribute. The maps and lists in the class carry state between convertElement
 * and the script: they collect the id groups that the page sizes once the document is ready.
 */
package org.jsoup.parser

import android.net.Uri
import android.text.Html

import com.zenvavo.calcreader.Const
import com.zenvavo.calcreader.R
import com.zenvavo.calcreader.util.getLibraryFilePath
import com.zenvavo.calcreader.util.getOrEmpty
import com.zenvavo.calcreader.util.javascript.javascriptElementId
import com.zenvavo.calcreader.util.javascript.javascriptMethodCall

import org.json.JSONObject
import org.jsoup.nodes.DataNode
import org.jsoup.nodes.Element
import org.jsoup.nodes.Node

/**
 * libraryPath is the base that getLibraryFilePath resolves image and movie file names against.
 */
class CalcReaderXmlTreeBuilder(val libraryPath: String) : XmlTreeBuilder() {

    /**
     * ATTRIBUTES names the temporary attribute that process fills with JSON and that
     * convertElement reads; runParser removes it at the end.
     */
    object HtmlAttribute {
        const val ATTRIBUTES = "attributes"
    }

    /**
     * The same class names appear both on elements built in convertElement and in the CSS
     * selectors in runParser, so a rename must change both.
     */
    object HtmlClass {
        const val HEIGHT_CONSTRAINED = "height-constrained"
        const val HEIGHT_CONSTRAINT = "height-constraint"
        const val IMG_CAPTION = "img-caption"
        const val IMG_WRAPPER = "img-wrapper"
        const val INDENTED_TAB = "indented-tab"
        const val LINE_BREAK_MARGIN = "line-break-margin"
        const val PARENTHESIZED = "parenthesized"
        const val TAB = "tab"
    }

    /**
     * These tags are forced self-closing in process, so even a p never holds the content that
     * follows it.
     */
    private val selfClosingTags = listOf("br", "hr", "img", "p")
    private val listTagNames = listOf("li", "n", "ol", "ti")
    /**
     * Opening one of these tags while others are on top of the stack closes them first, so list
     * items become siblings instead of nesting in each other.
     */
    private val listItemTags = listOf("li", "n", "ol", "ti")
    private val indentTags = listOf("in")
    private val orderedListTags = listOf("li", "n", "ol", "ti")
    private val emptyTags = listOf<String>()
    /**
     * A tab followed by one of these tags, or by another t, keeps its run of tabs open and gets no
     * height spacer yet.
     */
    private val indentedTabNextTags = listOf("in")
    private val inlineStyleTags = listOf("b", "bi", "fs", "i", "img")

    /**
     * Keyed by list nesting level, holding the last number used at that level; applyOrderedList
     * increments it and resets deeper levels.
     */
    private val listCounters = mutableMapOf<Int, Int>()
    /**
     * Maps a caption id to image ids; the page script sets the caption's width to the largest
     * outer width among them.
     */
    private val widthGroups = mutableMapOf<String, List<String>>()
    /**
     * Maps a spacer id to tab ids; the page script sets the spacer's height to the tallest of
     * those tabs.
     */
    private val heightGroups = mutableMapOf<String, List<String>>()
    /**
     * Ids of consecutive tabs since the last spacer; they are moved into heightGroups when the run
     * ends.
     */
    private val pendingTabIds = mutableListOf<String>()

    override fun runParser() {
        super.runParser()

        // The state is reset per parse so groups and counters from an earlier document on the same
        // builder don't leak in; only convertElement fills these, so clearing after
        // super.runParser loses nothing.
        listCounters.clear()
        widthGroups.clear()
        heightGroups.clear()
        pendingTabIds.clear()

        // The XML builder leaves top-level nodes directly under the document, so they are moved
        // into body before head content is added and before conversion starts.
        val childNodes = doc.childNodes()
        doc.body().appendChildren(childNodes)
        // Conversion must finish before the script is built, because it is what fills widthGroups
        // and heightGroups.
        convertElement(doc.body())

        // Style
        val css = """
            bi {
                font-style:italic;
                font-weight:bold;
            }       
            b {
                font-style:normal;
            }
            i {
                font-weight:normal;
            }   
            br.${HtmlClass.HEIGHT_CONSTRAINT} {
                display:none;            
            }                  
            hr {
                border:none;
            }
            video {
                background-color:black;
            }
            table {
                border-collapse:collapse;
                width:100%;
            }
            td {                
                padding:4px;
            }
            li {
                margin-top:0.6em;
                margin-bottom:0.6em;
            }    
            ul, ol {
                margin-left:-0.75em;
            }
            div.${HtmlClass.INDENTED_TAB} {
                text-indent:0px;
            }
            div.${HtmlClass.IMG_WRAPPER} {
                padding:4px;
                max-width:100%;
                overflow:clip;
                text-align:center;
            }      
            div.${HtmlClass.IMG_CAPTION} {
                margin:auto;
                font-size:14px;
                font-style:italic;  
                word-wrap:break-word;
            }    
            div.${HtmlClass.LINE_BREAK_MARGIN} {
                width:100%;
                content:'';
            }                    
            div.${HtmlClass.TAB} {
                position:absolute;
            }
        """.trimIndent()
        // Wrapping the CSS in a DataNode keeps it from being escaped as text.
        val style = Element("style")
        style.appendChild(DataNode(css))
        doc.head().appendChild(style)

        // jQuery
        val script = Element("script")
        // jQuery is added before the inline script, which uses $ and must load after it.
        script.attr("src", Const.FILE_JAVASCRIPT_JQUERY)
        doc.head().appendChild(script)

        val scriptInline = Element("script")
        scriptInline.attr("type", "text/javascript")

        // Each group becomes one call inside the ready handler, e.g. a caption id with one image
        // id becomes adjustWidthToMaxByElementIds(caption, [image]).
        val jsMethods = mutableListOf<String>()
        jsMethods.addAll(widthGroups.map {
            val mainElementId = javascriptElementId(it.key)
            val matchElementsIds = it.value.map { id -> javascriptElementId(id) }
            javascriptMethodCall("adjustWidthToMaxByElementIds", mainElementId, matchElementsIds)
        })
        jsMethods.addAll(heightGroups.map {
            val mainElementId = javascriptElementId(it.key)
            val matchElementIds = it.value.map { id -> javascriptElementId(id) }
            javascriptMethodCall("adjustHeightToMaxByElementIds", mainElementId, matchElementIds)
        })

        // The functions read outer sizes after layout and copy the maximum onto the main element;
        // they run on document ready so the measured elements have sizes.
        val js = """   
            function adjustWidthToMaxByElementIds(id, args) {
                const widths = args.map(function(e){
                    return $(e).outerWidth();  
                });                
                const width = Math.max(...widths);
                $(id).css('width', width);
            };
            
            function adjustHeightToMaxByElementIds(id, args) {
                const heights = args.map(function(e){
                    return $(e).outerHeight();  
                });
                const height = Math.max(...heights);
                $(id).css('height', height);
            };
            
            $(document).ready(function(){
                ${jsMethods.joinToString("\n")}
            });
            """.trimIndent()
        scriptInline.appendChild(DataNode(js))
        doc.head().appendChild(scriptInline)

        // Every handler in convertElement reads the JSON attribute, so it can only be removed
        // after conversion is done.
        doc.body().getAllElements().forEach {
            it.removeAttr(HtmlAttribute.ATTRIBUTES)
        }
    }

    // Processing

    @Suppress("EXPOSED_PARAMETER_TYPE")
    override fun process(token: Token): Boolean {
        // Only start tags are rewritten; end tags and text go straight to the base builder.
        if (token.isStartTag()) {
            val startTag = token.asStartTag()

            if (startTag.hasAttributes()) {
                val attrString = startTag.attributes.toString()
                // The attribute text is folded back into the tag name, with spaces turned into '/'
                // and quotes dropped, after Html.fromHtml decodes entities. The attributes are
                // then cleared, so the name is their only carrier.
                val attrHtml = Html.fromHtml(
                    attrString.replace(" ", "/").replace("\"", ""),
                    Html.FROM_HTML_MODE_COMPACT
                )
                startTag.name("${startTag.name()}/$attrHtml")
                startTag.attributes = null
            }

            // The part before the first '@' holds the tag name plus an optional code; the parts
            // after it are list values. E.g. "fs14@red" splits to ["fs14", "red"].
            val nameCode = startTag.name().split("@")
            // The index of the first non-letter character splits the name from its code; for
            // "fs14" it is 2, giving the name "fs" and the code "14". If every character is a
            // letter, the whole part is the name and the code is empty.
            var firstNonLetterIndex = -1
            nameCode.first().forEachIndexed { index, character ->
                if (firstNonLetterIndex < 0 && !character.isLetter()) {
                    firstNonLetterIndex = index
                }
            }
            val attrsCodeString = if (firstNonLetterIndex < 0) {
                startTag.name(nameCode.first())
                ""
            } else {
                startTag.name(nameCode.first().substring(0, firstNonLetterIndex))
                nameCode.first().substring(firstNonLetterIndex)
            }

            val attrsCode = nameCode.drop(1)
            // The code string becomes the value's number and the '@' parts become its list;
            // convertElement reads both back from JSON.
            val htmlAttrs = HtmlAttributeValues(attrsCode, attrsCodeString)

            // newAttribute commits the pending name/value pair, so the JSON becomes a real
            // attribute of the token.
            startTag.appendAttributeName(HtmlAttribute.ATTRIBUTES)
            startTag.appendAttributeValue(htmlAttrs.json().toString())
            startTag.newAttribute()

            startTag.selfClosing = startTag.isSelfClosing() || selfClosingTags.contains(startTag.name())

            // Runs before insertion so the open list items are popped from the top of the stack
            // down to the first non-list tag.
            closeTagsWhile(startTag) { _, e ->
                listItemTags.contains(e) && listItemTags.contains(startTag.name())
            }
        }

        // super.process inserts the element using the rewritten name and the JSON attribute.
        val result = super.process(token)

        if (token.isStartTag()) {
            val startTag = token.asStartTag()
            // After insertion, any open elements named like a self-closing tag are popped from the
            // top of the stack, so the element can't stay open to take the content that follows.
            if (startTag.selfClosing) {
                closeTagsWhile(startTag) { a, b -> b == a.name() }
            }
        }
        return result
    }

    /**
     * Open elements of the same name that sit directly on top of the stack are closed with it.
     */
    @Suppress("EXPOSED_PARAMETER_TYPE")
    override fun onNodeClosed(node: Node, token: Token) {
        super.onNodeClosed(node, token)

        val closingTag = token.asEndTag()
        closeTagsWhile(closingTag) { _, e -> e == closingTag.name() }
    }

    /**
     * Only script and style bodies are kept as raw data.
     */
    override fun isContentForTagData(normalName: String): Boolean {
        return normalName == "script" || normalName == "style"
    }

    // Helpers

    private fun closeTagsWhile(tag: Token.Tag, isTagValid: (Token.Tag, String) -> Boolean) {
        // A reversed copy is walked, so popping the real stack doesn't disturb the loop, and
        // closing starts at the innermost element.
        val tags = stack.reversed()
        tags.run loop@ {
            for (tagToClose in this) {
                val tagNameToClose = tagToClose.tagName()
                if (isTagValid(tag, tagNameToClose)) {
                    val tagEnd = Token.EndTag()
                    tagEnd.name(tagNameToClose)
                    // popStackToClose pops up to and including the nearest open element of that
                    // name.
                    popStackToClose(tagEnd)
                } else {
                    // The first tag that fails the test ends the loop, so only a contiguous run
                    // from the top is ever closed.
                    return@loop
                }
            }
        }
    }

    /**
     * Recursion is post-order, so when a handler runs its descendants are already converted while
     * its ancestors and later siblings still carry their original tag names, which
     * findAncestorByTag and the "t" handler rely on.
     */
    private fun convertElement(element: Element) {
        // Children first
        for (child in element.children()) {
            convertElement(child)
        }

        when (element.tagName()) {
            "a" -> {
                // The '@' parts are joined back with '@', restoring the characters that process
                // split the name on.
                var href = parseAttributeValues(element).list.joinToString("@")
                if (href.startsWith("mailto:")) {
                    // Every '?' becomes "?subject=", so the text after the question mark in a
                    // mailto link becomes the mail subject.
                    href = href.replace("?", "?subject=")
                }
                // The link goes nowhere by itself; clicks reach the app only through an onclick
                // call on the android script interface.
                element.attr("href", "javascript:void(0)")
                var onClick = ""
                if (href == "back") {
                    onClick = javascriptMethodCall("pressedBack")
                } else if (href == "store") {
                    onClick = javascriptMethodCall("pressedFragment", R.id.upgrade_list_fragment)
                } else {
                    val uri = Uri.parse(href)
                    if (uri.scheme == "http" || uri.scheme == "https" || uri.scheme == "tel" || uri.scheme == "mailto") {
                        onClick = javascriptMethodCall("pressedURL", href)
                    } else if (uri.scheme == "cc") {
                        // Everything after the first ':' of a cc link is parsed as a Long topic
                        // id, so a non-numeric id throws.
                        onClick = javascriptMethodCall("pressedTopic", href.substringAfter(":").toLong())
                    }
                }
                // Links with any other scheme keep no onclick and do nothing when clicked.
                if (onClick.isNotEmpty()) {
                    element.attr("onclick", "${Const.JAVASCRIPT_INTERFACE}.$onClick")
                }
            }
            "full" -> {
                element.tagName("div")
                element.attr("style", "text-align:justify")
            }
            "left" -> {
                element.tagName("div")
                element.attr("style", "text-align:left")
            }
            "right" -> {
                element.tagName("div")
                element.attr("style", "text-align:right")
            }
            "super" -> {
                element.tagName("sup")
            }
            "n" -> {
                val values = parseAttributeValues(element)
                // The code is the nesting level, defaulting to 1; the first list value, if
                // present, replaces the running number; the empty type yields decimal numbering.
                val number = values.number.toIntOrNull() ?: 1
                applyOrderedList(element, number, "", values.list.getOrEmpty(0))
            }
            "ol" -> {
                val values = parseAttributeValues(element)
                val level = values.number.toIntOrNull() ?: 1
                // The first list value is the marker type, defaulting to "da", and the second one
                // is a number override.
                val type = if (values.list.isNotEmpty()) { values.list[0] } else { "da" }
                applyOrderedList(element, level, type, values.list.getOrEmpty(1))
            }
            "li", "ti" -> {
                // Both become li items wrapped in ul lists; ti always gets an explicit marker
                val tagName = element.tagName()
                val values = parseAttributeValues(element)
                val level = values.number.toIntOrNull() ?: 1
                val type = values.list.getOrEmpty(0)
                element.tagName("li")
                val styles = mutableListOf<String>()
                // The marker text is quoted as a CSS string, so an empty ti type gives
                // list-style-type:"" and shows no marker, while an li without a type keeps the
                // default bullet.
                if (tagName == "ti" || type.isNotEmpty()) {
                    styles.add("list-style-type:\"$type\"")
                }
                element.attr("style", styles.joinToString(";"))
                wrapInList(element, "ul", level)
            }
            "fs" -> {
                val values = parseAttributeValues(element)
                // Size and color come from e.g. "fs14@red", which gives
                // "font-size:14px;color:red"; empty values add nothing.
                val size = values.number
                val color = values.list.getOrEmpty(0)
                val styles = mutableListOf<String>()
                if (size.isNotEmpty()) {
                    styles.add("font-size:${size}px")
                }
                if (color.isNotEmpty()) {
                    styles.add("color:$color")
                }
                element.attr("style", styles.joinToString(";"))
            }
            "t" -> {
                // Parse attributes
                val tabSize = parseAttributeValues(element)
                // The tab position defaults to 1 unit. Because descendants convert first, an
                // enclosing indent is still tagged "in" here, and its size is subtracted since its
                // padding already shifts the tab.
                val autoTabSize = tabSize.number.toFloatOrNull() ?: 1f
                val indentElement = findAncestorByTag("in", element)
                val indentSize = if (indentElement != null) {
                    parseAttributeValues(indentElement).number.toFloatOrNull() ?: 0f
                } else {
                    0f
                }
                val extraSize = autoTabSize - indentSize

                // New tags
                element.tagName("div")
                element.addClass(HtmlClass.TAB)
                if (indentElement != null) {
                    element.addClass(HtmlClass.INDENTED_TAB)
                }

                // Styles
                val styles = mutableListOf<String>()
                // One unit is 1.75em, the same as in the "in" handler; e.g. t3 inside in1 gives (3
                // - 1) * 1.75 = 3.5em.
                styles.add("margin-left:${extraSize * Const.HTML_INDENT_WIDTH_EMS}em")
                element.attr("style", styles.joinToString(";"))

                // Height constraint
                val mainElementId = uniqueElementId(element)
                element.id(mainElementId)
                pendingTabIds.add(mainElementId)

                val nextElement = element.nextElementSibling()
                val nextTag = nextElement?.tagName() ?: ""
                // The next sibling isn't converted yet, so raw names are compared. When it isn't a
                // t or an in, the run ends and an empty spacer div is inserted right after this
                // tab; the CSS positions tabs absolutely, so the spacer is what reserves their
                // height.
                if (nextTag != "t" && !indentedTabNextTags.contains(nextTag)) {
                    // Insert height constrained sibling
                    val nextSibling = Element("div")
                    val elementId = uniqueElementId(nextSibling)
                    nextSibling.id(elementId)
                    nextSibling.addClass(HtmlClass.HEIGHT_CONSTRAINED)

                    val parent = element.parent()
                    val index = element.siblingIndex()
                    parent?.insertChildren(index + 1, nextSibling)

                    // The ids are copied before clearing, so the group keeps its members.
                    val matchingIds = pendingTabIds.toList()
                    heightGroups[elementId] = matchingIds
                    pendingTabIds.clear()
                }
            }
            "in" -> {
                // Parse attributes
                val indentSize = parseAttributeValues(element)
                // The indent defaults to 1 unit of 1.75em.
                val autoIndentSize = indentSize.number.toFloatOrNull() ?: 1f

                // New tags
                element.tagName("div")

                // Styles
                val styles = mutableListOf<String>()
                val extraSize = autoIndentSize * Const.HTML_INDENT_WIDTH_EMS
                // A negative text-indent equal to the padding makes a hanging indent: the first
                // line starts at the left edge and wrapped lines start at the padding, e.g. in2
                // gives -3.5em and 3.5em.
                styles.add("text-indent:-${extraSize}em")
                styles.add("padding-left:${extraSize}em")
                element.attr("style", styles.joinToString(";"))
            }
            "movie" -> {
                val values = parseAttributeValues(element)
                // The list values are file name, aspect ratio as "w:h", and maximum size.
                val url = values.list.getOrEmpty(0)
                val aspectRatioString = values.list.getOrEmpty(1).split(":")
                val maxDimensionString = values.list.getOrEmpty(2)
                var elementSize = HtmlElementSize.from(maxDimensionString)
                if (elementSize == null && element.tagName() == "imgCaption") {
                    elementSize = HtmlElementSize("100", HtmlElementSize.SizeType.PercentImageHeight)
                }

                // New tags
                element.tagName("video")
                element.attr("controls", true)

                // Styles
                val styles = mutableListOf<String>()
                if (elementSize != null) {
                    styles.add("max-width:100%")
                    // Only width and pixel-height sizes add a rule; other size types keep just
                    // max-width:100%.
                    when (elementSize.sizeType) {
                        HtmlElementSize.SizeType.PercentScreenWidth,
                        HtmlElementSize.SizeType.PixelWidth -> {
                            styles.add("width:${elementSize}")
                        }
                        HtmlElementSize.SizeType.PixelHeight -> {
                            styles.add("max-height:${elementSize}")
                        }
                        else -> {}
                    }
                }

                // The ratio value must contain ':', because part [1] is indexed without a check.
                styles.add("aspect-ratio:${aspectRatioString[0]}/${aspectRatioString[1]}")
                element.attr("style", styles.joinToString(";"))

                val src = Element("source")
                if (url.isNotEmpty()) {
                    // The source is always appended; it gets a src only when a file name was
                    // given.
                    src.attr("src", getLibraryFilePath(libraryPath, url))
                }
                element.appendChild(src)
            }
            "imgCaption", "img" -> {
                val tagName = element.tagName()
                // The element's text is used as the caption and is later cleared from the image.
                val altText = element.text()

                val imgAttrs = parseAttributeValues(element)
                // The list values are file name, maximum size, and at index 3 a float side.
                val imgUrl = imgAttrs.list.getOrEmpty(0)
                val maxDimensionString = imgAttrs.list.getOrEmpty(1)
                var width = HtmlElementSize.from(maxDimensionString)
                // A captioned image without a size defaults to 100 percent of image height.
                if (width == null && tagName == "imgCaption") {
                    width = HtmlElementSize("100", HtmlElementSize.SizeType.PercentImageHeight)
                }
                val attachment = imgAttrs.list.getOrEmpty(3)

                // Create div holder
                val div = Element("div")
                div.addClass(HtmlClass.IMG_WRAPPER)

                // Styles
                val style = mutableListOf<String>()
                if (tagName == "img") {
                    style.add("display:inline-block")
                }
                if (attachment.isNotEmpty()) {
                    style.add("float:$attachment")
                }
                div.attr("style", style.joinToString(";"))

                // Img attrs
                element.tagName("img")
                if (imgUrl.isNotEmpty()) {
                    val filePath = getLibraryFilePath(libraryPath, imgUrl)
                    if (width != null && width.sizeType == HtmlElementSize.SizeType.PercentImageHeight) {
                        // A density descriptor scales the image without a width: a scalar of 50
                        // gives 100 / 50.0 = 2.0, so "path 2.0x" shows the image at half its
                        // natural size.
                        element.attr("srcset", "$filePath ${100 / width.scalar.toDouble()}x")
                    } else {
                        element.attr("src", filePath)
                    }
                    // A file that fails to load removes its own img, leaving only the wrapper and
                    // caption.
                    element.attr("onerror", "this.parentNode.removeChild(this)")
                }
                val imgStyles = mutableListOf<String>()
                if (tagName == "imgCaption" && altText.isNotEmpty()) {
                    imgStyles.add("margin-bottom:8px")
                }
                if (width != null) {
                    imgStyles.add("max-width:100%")
                    when (width.sizeType) {
                        HtmlElementSize.SizeType.PercentScreenWidth,
                        HtmlElementSize.SizeType.PixelWidth -> {
                            imgStyles.add("width:$width")
                        }
                        HtmlElementSize.SizeType.PixelHeight -> {
                            imgStyles.add("max-height:$width")
                        }
                        else -> {}
                    }
                }
                element.attr("style", imgStyles.joinToString(";"))
                element.text("")

                // Move to div
                val parent = element.parent()
                val index = element.siblingIndex()
                // The wrapper takes the image's place, and appendChild then moves the image into
                // it.
                parent?.insertChildren(index, div)
                div.appendChild(element)

                // Add caption
                if (altText.isNotEmpty()) {
                    val caption = Element("div")
                    caption.addClass(HtmlClass.IMG_CAPTION)
                    caption.text(altText)

                    val imgElementId = uniqueElementId(element)
                    element.id(imgElementId)
                    val captionElementId = uniqueElementId(caption)
                    caption.id(captionElementId)
                    // The caption's width is matched to the image width by the page script, so
                    // long captions wrap under the image.
                    widthGroups[captionElementId] = listOf(imgElementId)
                    div.appendChild(caption)
                }
            }
            "td" -> {
                // Get table
                val table = findAncestorByTag("table", element) ?: return

                // Calculate settings
                val tableAttrs = parseAttributeValues(table)
                // Table values are background, border color (default black), line width (default
                // 1) and padding.
                var background = tableAttrs.list.getOrEmpty(0)
                var borderColor = tableAttrs.list.getOrElse(1) { "black" }
                var lineWidth = tableAttrs.list.getOrElse(2) { "1" }
                var padding = tableAttrs.list.getOrEmpty(3)

                val tdAttrs = parseAttributeValues(element)
                var width = tdAttrs.list.getOrEmpty(0)
                var textAlign = tdAttrs.list.getOrEmpty(1)
                if (textAlign.equals("full", ignoreCase = true)) {
                    textAlign = "justify"
                }
                var verticalAlign = tdAttrs.list.getOrEmpty(2)
                // A fourth cell value replaces the table background for this cell.
                background = tdAttrs.list.getOrElse(3) { background }
                val attrs = tdAttrs.list.getOrEmpty(4)

                // Styles
                val styles = mutableListOf<String>()
                if (background.isNotEmpty()) {
                    styles.add("background-color:$background")
                }
                styles.add("border:${lineWidth}px solid $borderColor")
                if (padding.isNotEmpty()) {
                    styles.add("padding:${padding}px")
                }
                if (width.isNotEmpty()) {
                    styles.add("width:${width}px")
                }
                if (textAlign.isNotEmpty()) {
                    styles.add("text-align:$textAlign")
                }
                if (verticalAlign.isNotEmpty()) {
                    styles.add("vertical-align:$verticalAlign")
                }
                element.attr("style", styles.joinToString(";"))

                // Additional attrs
                if (attrs.isNotEmpty()) {
                    // Extra attributes come as "name=value" pairs separated by ';'; pairs without
                    // exactly one '=' and on* handler names are skipped.
                    attrs.split(";").forEach {
                        val attr = it.split("=")
                        if (attr.count() == 2 && !isEventHandlerAttribute(attr[0])) {
                            element.attr(attr[0], attr[1])
                        }
                    }
                }
            }
            "p", "br" -> {
                // Parse values
                val tagName = element.tagName()
                val attrsJson = JSONObject(element.attr(HtmlAttribute.ATTRIBUTES))
                val values = HtmlAttributeValues.from(attrsJson)

                // The height defaults to 1, and a first list value of "all" makes the margin div
                // inline-block.
                val height = values.number.toFloatOrNull() ?: 1f
                val isAllWidth = values.list.getOrEmpty(0) == "all"

                // New tag
                element.tagName("br")

                // Height constrained
                if (tagName == "br") {
                    val prevElement = element.previousElementSibling()
                    // getElementsByClass includes the element itself, so this matches when the
                    // previous sibling is a tab spacer or contains one; the CSS then hides this br
                    // so the spacer takes its place.
                    if (prevElement?.getElementsByClass(HtmlClass.HEIGHT_CONSTRAINED)?.isEmpty() == false) {
                        element.addClass(HtmlClass.HEIGHT_CONSTRAINT)
                    }
                }

                // New tag for height / allWidth style
                val lbMargin = Element("div")
                lbMargin.addClass(HtmlClass.LINE_BREAK_MARGIN)

                // Styles
                val styles = mutableListOf<String>()
                var heightScalar = height
                // A p of height 1 gets 1 * 1.8000001 - 1.2 ≈ 0.6em. Otherwise the margin is
                // (height - 1) * 1.2em, so a br of height 1 gets none and one of height 2 gets
                // 1.2em.
                if (tagName != "br" && heightScalar == 1.0f) {
                    heightScalar = heightScalar * 1.8000001f - 1.2f
                } else {
                    heightScalar -= 1.0f
                    heightScalar *= 0.6f + 0.6f
                }
                if (isAllWidth) {
                    styles.add("display:inline-block")
                } else {
                    styles.add("display:block")
                }
                if (heightScalar != 0f) {
                    styles.add("margin-bottom:${heightScalar}em")
                }
                lbMargin.attr("style", styles.joinToString(";"))
                val parent = element.parent()
                val index = element.siblingIndex()
                // The margin div goes right after the new br to add the spacing.
                parent?.insertChildren(index + 1, lbMargin)
            }
            "hr" -> {
                // Parse values
                val attrsJson = JSONObject(element.attr(HtmlAttribute.ATTRIBUTES))

                val values = HtmlAttributeValues.from(attrsJson)
                // The CSS removes the hr border, so the line is drawn only by this height and
                // background color.
                val thickness = values.number.toFloatOrNull() ?: 1f
                val color = if (values.list.isNotEmpty()) { values.list[0] } else { "black" }

                // Styles
                val styles = mutableListOf<String>()
                styles.add("height:${thickness}px")
                styles.add("background-color:$color")
                element.attr("style", styles.joinToString(";"))
            }
            "table" -> {
                // br after table
                val newBr = Element("br")
                // The new br carries the same JSON attribute as parsed tags, with list ["all"], so
                // the p/br handler can read it.
                newBr.attr(HtmlAttribute.ATTRIBUTES, HtmlAttributeValues(listOf("all"), "").json().toString())

                val parent = element.parent()
                val index = element.siblingIndex()
                parent?.insertChildren(index + 1, newBr)
                convertElement(newBr)
            }
        }
    }

    /**
     * The search starts at the parent, so the element itself never matches; it returns null after
     * passing the root.
     */
    private fun findAncestorByTag(tagName: String, element: Element): Element? {
        val parent = element.parent() ?: return null
        if (parent.tagName() == tagName) {
            return parent
        }
        return findAncestorByTag(tagName, parent)
    }

    private fun applyOrderedList(element: Element, number: Int, type: String, numberOverride: String) {
        // Types starting with 'd' or 'p' choose the numbering style; any other type, including an
        // empty one, is decimal.
        val listStyleType = when(type) {
            "da", "pa" -> "lower-alpha"
            "dc", "pc" -> "upper-alpha"
            "ds", "ps" -> "lower-roman"
            "dr", "pr" -> "upper-roman"
            else -> "decimal"
        }

        // An override must be numeric or toInt throws. Otherwise the level's counter goes up by
        // one, e.g. items at levels 1, 1, 2, 1, 2 are numbered 1, 2, 1, 3, 1.
        val numberFinal = if (numberOverride.isNotEmpty()) {
            numberOverride.toInt()
        } else {
            (listCounters[number] ?: 0) + 1
        }
        listCounters[number] = numberFinal
        // Only deeper levels that already have counters are reset to 0, so the next sublist starts
        // at 1 again.
        listCounters.keys.forEach {
            if (it > number) {
                listCounters[it] = 0
            }
        }

        element.tagName("li")
        if (type.isNotEmpty() && type.first() == 'p') {
            element.addClass(HtmlClass.PARENTHESIZED)
        }
        val styles = mutableListOf<String>()
        styles.add("list-style-type:$listStyleType")
        element.attr("style", styles.joinToString(";"))

        // The value attribute makes the li show the computed number whatever its list position.
        element.attr("value", numberFinal.toString())

        wrapInList(element, "ol", number)
    }

    companion object {
        /**
         * Every item gets a fresh list element at its own position, and the item sits "level"
         * lists deep inside it.
         */
        private fun wrapInList(element: Element, tag: String, level: Int) {
            val newList = Element(tag)
            newList.attr("style", listOf<String>().joinToString(";"))

            val parent = element.parent()
            val index = element.siblingIndex()
            parent?.insertChildren(index, newList)

            val list = ensureNestedList(newList, tag, level)
            list.appendChild(element)
        }

        /**
         * It walks down through the last li's last child while that child has the same tag, and
         * adds an unmarked li holding a new list where one is missing. E.g. level 1 on an empty ol
         * gives ol > li > ol and returns the inner ol.
         */
        private fun ensureNestedList(element: Element, tag: String, level: Int): Element {
            if (level == 0) {
                return element
            }
            val nestedElement = element.lastElementChild()?.lastElementChild()
            if (nestedElement?.tagName() == tag) {
                return ensureNestedList(nestedElement, tag, level - 1)
            }
            val newLi = Element("li")
            newLi.attr("style", "list-style-type:none")
            val newElement = Element(tag)
            newLi.appendChild(newElement)
            element.appendChild(newLi)
            return ensureNestedList(newElement, tag, level - 1)
        }

        /**
         * The id is the element's hashCode with an "id" suffix, e.g. 12345 gives "12345id".
         */
        private fun uniqueElementId(element: Element) =
            "${element.hashCode()}id"

        /**
         * The check ignores surrounding spaces and case, so " OnClick" counts as a handler.
         */
        private fun isEventHandlerAttribute(name: String): Boolean =
            name.trim().lowercase().startsWith("on")

        /**
         * Reads the JSON that process stored; an element built in convertElement has no such
         * attribute.
         */
        private fun parseAttributeValues(element: Element): HtmlAttributeValues {
            val json = element.attr(HtmlAttribute.ATTRIBUTES)
            return HtmlAttributeValues.from(JSONObject(json))
        }
    }
}

/**
 * A parser running this tree builder. Made here because TreeBuilder is package-private: the cast
 * to it in Parser's constructor call may only be done from this package.
 */
fun calcReaderParser(libraryPath: String) = Parser(CalcReaderXmlTreeBuilder(libraryPath))
