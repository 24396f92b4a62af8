/*
 * An XML property list read into dictionaries and arrays. Scalars (<string>, <integer>, <real>,
 * <date>, <true/>, <false/>) are kept as their text; a key or index that isn't there, or holds
 * another kind of value, throws.
 */
package com.zenvavo.calcreader.util.thirdparty.plistparser

import org.w3c.dom.Element
import java.io.InputStream
import javax.xml.parsers.DocumentBuilderFactory

class PListDict internal constructor(private val map: LinkedHashMap<String, Any>) {
    fun keySet(): Set<String> = map.keys
    fun size() = map.size
    fun getString(key: String) = get(key) as String
    fun getPListDict(key: String) = get(key) as PListDict
    fun getPListArray(key: String) = get(key) as PListArray

    private fun get(key: String) = map[key] ?: throw NoSuchElementException("No key $key")

    companion object {
        // The root <dict> of a property list document
        fun parse(stream: InputStream): PListDict {
            val document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream)
            return value(document.documentElement.elements().first()) as PListDict
        }

        private fun Element.elements() = (0 until childNodes.length).map { childNodes.item(it) }.filterIsInstance<Element>()

        private fun value(element: Element): Any = when (element.tagName) {
            "dict" -> PListDict(LinkedHashMap<String, Any>().apply {
                element.elements().chunked(2).forEach { (key, value) -> put(key.textContent, value(value)) }
            })
            "array" -> PListArray(element.elements().map { value(it) })
            "true", "false" -> element.tagName
            else -> element.textContent
        }
    }
}

class PListArray internal constructor(private val list: List<Any>) {
    fun size() = list.size
    fun getString(index: Int) = list[index] as String
    fun getPListDict(index: Int) = list[index] as PListDict
    fun getPListArray(index: Int) = list[index] as PListArray
}
