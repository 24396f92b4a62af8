/*
 * Builds JavaScript source text from Kotlin values: element id selectors, and call statements
 * whose arguments are rendered recursively by toJavascript.
 */
package com.zenvavo.calcreader.util.javascript

//
// ID (HTML)
//

fun javascriptElementId(elementId: String) = "#$elementId"

//
// Method Call
//

fun javascriptMethodCall(methodName: String, vararg args: Any?) =
    "$methodName(${args.map { it.toJavascript() }.joinToString(", ")});"

//
// Helper
//

fun <T> T.toJavascript(): String {
    if (this == null)
        return "null"

    if (this is List<*>) {
        return "[${this.toList().map { it.toJavascript() }.joinToString(", ")}]"
    }

    if (this is Map<*, *>) {
        return "{${this.toMap().map { it.key.toJavascript() + " : " + it.value.toJavascript() }.joinToString(", ")}}"
    }

    if (this is String) {
        return "'${this.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r").replace("\u2028", "\\u2028").replace("\u2029", "\\u2029")}'"
    }

    // Numbers and booleans fall through to toString, so javascriptMethodCall("f", 1, "a") gives
    // f(1, 'a');
    return this.toString()
}
