/*
 * Evaluates an arithmetic expression string as a BigDecimal using EvalEx.
 */
package com.zenvavo.calcreader.util.library.field.processor

import com.ezylang.evalex.Expression
import com.ezylang.evalex.config.ExpressionConfiguration
import java.math.BigDecimal

class EquationProcessor {
    companion object {
        /**
         * Built once and shared by all instances.
         */
        private val expressionConfiguration: ExpressionConfiguration =
            com.zenvavo.calcreader.util.thirdparty.evalex.expressionConfiguration()
    }

    fun calculate(stringValue: String): BigDecimal? {
        return try {
            // A parse or evaluation error of any kind yields null.
            Expression(stringValue, expressionConfiguration).evaluate().numberValue
        } catch (e: Exception) {
            null
        }
    }
}
