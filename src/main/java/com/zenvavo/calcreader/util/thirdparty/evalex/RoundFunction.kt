/*
 * Supplies a one-argument EvalEx function that rounds its number, read as a double, to the nearest
 * Int and wraps the result with the expression's configuration.
 */
package com.zenvavo.calcreader.util.thirdparty.evalex

import com.ezylang.evalex.Expression
import com.ezylang.evalex.data.EvaluationValue
import com.ezylang.evalex.functions.AbstractFunction
import com.ezylang.evalex.functions.FunctionParameter
import com.ezylang.evalex.parser.Token
import kotlin.math.roundToInt

@FunctionParameter(name = "value")
class RoundFunction : AbstractFunction() {
    override fun evaluate(
        expression: Expression, functionToken: Token,
        vararg parameterValues: EvaluationValue
    ): EvaluationValue {
        val value = parameterValues[0].numberValue.toDouble()
        // Ties round toward positive infinity, so 2.5 gives 3 and -2.5 gives -2; NaN throws.
        val result = value.roundToInt()
        return EvaluationValue(result, expression.configuration)
    }
}
