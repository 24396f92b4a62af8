/*
 * Classifies Reference commands by the method of their single dependency. Every other command type
 * gives false, and getFieldReference gives null for them.
 */
package com.zenvavo.calcreader.data.domain.util

fun FieldCommand.isLoopStart(): Boolean {
    return method.type == ClassMethod.Type.Reference && dependencySet.firstOrNull()?.method?.type == FieldMethod.Type.Loop
}

fun FieldCommand.isLoopNext(): Boolean {
    return method.type == ClassMethod.Type.Reference && dependencySet.firstOrNull()?.method?.type == FieldMethod.Type.Next
}

fun FieldCommand.getFieldReference(): String? {
    return dependencySet.firstOrNull()?.fieldTag.takeIf { method.type == ClassMethod.Type.Reference }
}
