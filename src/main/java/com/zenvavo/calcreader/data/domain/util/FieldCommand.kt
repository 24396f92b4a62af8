/*
 * Parses a bracketed command string into a ClassMethod, an optional conditional and the set of
 * field dependencies it reads. The text inside the brackets is split on dots, and the ClassMethod
 * type decides how the remaining parts become dependencies.
 */
package com.zenvavo.calcreader.data.domain.util

import com.zenvavo.calcreader.FieldConditional
import com.zenvavo.calcreader.util.getOrEmpty

data class FieldCommand(
    val method: ClassMethod,
    val dependencySet: Set<FieldDependency>,

    val conditional: FieldConditional?
) {

    companion object {
        fun fromCommand(command: String): FieldCommand {
            val elements = command.removePrefix("[[").removeSuffix("]]").split(".")
            val classMethod = ClassMethod(elements[0])
            val conditional = FieldConditional.fromKey(elements.getOrEmpty(1))

            val dependencySet: Set<FieldDependency> = when (classMethod.type) {
                ClassMethod.Type.WeekdayCount, ClassMethod.Type.BusinessDays,
                ClassMethod.Type.DateFromWeekdays, ClassMethod.Type.BusinessDaysTo -> {
                    elements.drop(1).map { field ->
                        FieldDependency(field, FieldMethod.newValueMethod())
                    }.toSet()
                }
                ClassMethod.Type.Reference -> {
                    // A conditional key occupies index 1, so the field method is read one position
                    // later. The dependency is tagged with the first element itself.
                    val fieldMethod = FieldMethod(elements.getOrEmpty(if (conditional != null) { 2 } else { 1 }))
                    setOf(FieldDependency(elements[0], fieldMethod))
                }
                ClassMethod.Type.Topic -> { emptySet() }
            }


            return FieldCommand(
                method = classMethod,
                dependencySet = dependencySet,
                conditional = conditional
            )
        }
    }
}
