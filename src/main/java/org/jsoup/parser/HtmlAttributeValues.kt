/*
 * The values coded into a library tag's name, e.g. "fs14@red": the number after the letters
 * ("14") and the '@' parts after it (["red"]). They travel as a JSON attribute of the element.
 */
package org.jsoup.parser

import org.json.JSONArray
import org.json.JSONObject

data class HtmlAttributeValues(val list: List<String>, val number: String) {

    fun json(): JSONObject = JSONObject().put("list", JSONArray(list)).put("number", number)

    companion object {
        fun from(json: JSONObject): HtmlAttributeValues {
            val array = json.optJSONArray("list") ?: JSONArray()
            return HtmlAttributeValues((0 until array.length()).map { array.getString(it) }, json.optString("number"))
        }
    }
}
