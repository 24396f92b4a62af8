/*
 * Supplies a one-argument EvalEx function: the number is turned into a double, its base-2
 * logarithm is taken, and the result is wrapped with the calling expression's configuration.
 */
package com.zenvavo.calcreader.util.thirdparty.evalex

import com.ezylang.evalex.Expression
import com.ezylang.evalex.data.EvaluationValue
import com.ezylang.evalex.functions.AbstractFunction
import com.ezylang.evalex.functions.FunctionParameter
import com.ezylang.evalex.parser.Token
import kotlin.math.log2

@FunctionParameter(name = "value")
class Log2Function : AbstractFunction() {
    override fun evaluate(
        expression: Expression, functionToken: Token,
        vararg parameterValues: EvaluationValue
    ): EvaluationValue {
        val value = parameterValues[0].numberValue.toDouble()
        // Per kotlin.math.log2, zero gives negative infinity and negative input gives NaN.
        val result = log2(value)
        return EvaluationValue(result, expression.configuration)
    }
}
