/*
 * Reads a property list from the app's assets.
 */
package com.zenvavo.calcreader.util.library

import android.content.Context
import com.zenvavo.calcreader.util.thirdparty.plistparser.PListDict

fun parsePropertyListLambda(context: Context, path: String): PListDict =
    context.assets.open(path).use { PListDict.parse(it) }
