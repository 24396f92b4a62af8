/*
 * Bundles the text typed for each keypad component, the set of components that were closed off,
 * and the sign. value and toString delegate to the Processor and pass this instance.
 */
package com.zenvavo.calcreader.data.domain.util

import com.zenvavo.calcreader.NumericSign
import java.math.BigDecimal

class KeypadInputComponents(
   val componentMap: Map<KeypadInput.ComponentType, String>,
   val completedComponentTypeSet: Set<KeypadInput.ComponentType>,
    val sign: NumericSign,
    val processor: Processor
) {
    interface Processor {
        fun value(input: KeypadInputComponents): BigDecimal
        fun toString(input: KeypadInputComponents): String

        companion object
    }

    companion object {}

    fun value() = processor.value(this)
    override fun toString() = processor.toString(this)
}
