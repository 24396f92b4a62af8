/*
 * EvalEx's default configuration with the reader's LOG2 and one-argument ROUND.
 */
package com.zenvavo.calcreader.util.thirdparty.evalex

import com.ezylang.evalex.config.ExpressionConfiguration
import java.util.AbstractMap

fun expressionConfiguration(): ExpressionConfiguration = ExpressionConfiguration.defaultConfiguration()
    .withAdditionalFunctions(
        AbstractMap.SimpleEntry("LOG2", Log2Function()),
        AbstractMap.SimpleEntry("ROUND", RoundFunction())
    )
