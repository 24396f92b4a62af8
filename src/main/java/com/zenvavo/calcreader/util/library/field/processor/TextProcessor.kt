/*
 * Turns a template containing [[...]] field commands into a string. The template is split once, at
 * construction, into literal strings and commands. calculate then walks the parts with an index:
 * conditional commands push and pop a stack, loop commands jump the index back, and any other
 * command or literal is emitted unless an enclosing conditional is false.
 */
package com.zenvavo.calcreader.util.library.field.processor

import android.app.Application
import com.zenvavo.calcreader.FieldConditional
import com.zenvavo.calcreader.data.domain.util.FieldCommand
import com.zenvavo.calcreader.data.domain.util.getFieldReference
import com.zenvavo.calcreader.data.domain.util.isLoopNext
import com.zenvavo.calcreader.data.domain.util.isLoopStart
import com.zenvavo.calcreader.util.library.field.FieldData
import timber.log.Timber
import java.util.LinkedHashSet
import java.util.Stack

class TextProcessor(
    application: Application,
    string: String,
) {

    private val parts: List<Any>
    private val commandProcessor = FieldCommandProcessor(application)
    val dependencySet: Set<String>

    init {

        // Split the text into plain strings and [[...]] field commands
        val results = mutableListOf<Any>()
        // Matches only word characters and dots between double brackets, so "[[a.b]]" becomes a
        // command while "[[a b]]" stays literal text.
        val regex = "\\[\\[(\\w|\\.)*]]".toRegex()

        var startIndex = 0
        regex.findAll(string).forEach {
            // For "x[[a]]y" the parts are "x", command, "y". Two adjacent commands leave an empty
            // string between them.
            results += string.substring(startIndex until it.range.first)
            results += FieldCommand.fromCommand(it.value)
            startIndex = it.range.last + 1
        }
        results += string.substring(startIndex)

        parts = results

        // A LinkedHashSet keeps tags in first-seen order and drops repeats across commands.
        dependencySet = parts
            .filterIsInstance<FieldCommand>()
            .map { fieldCommand ->
                fieldCommand.dependencySet.map { it.fieldTag }.toList()
            }
            .flatten()
            .toCollection(LinkedHashSet())
    }

    suspend fun calculate(
        fieldDataMap: Map<String, FieldData<*>>,
        isCalc: Boolean = false
    ): String {

        val outputValues = mutableListOf<String>()
        val conditionals = Stack<Boolean>()
        val loopStartIndex = linkedMapOf<String, Int>()
        var i = 0

        while (i < parts.size) {
            val part = parts[i]
            // Nested conditionals act as an AND: one false level anywhere on the stack hides
            // output. Commands still run in hidden branches.
            val hasFalseConditional = conditionals.contains(false)

            // The index advances first, so a recorded loop start points at the part after the
            // loop-start command.
            i++

            when(part) {
                is FieldCommand -> {
                    val loopRunning = loopStartIndex.isNotEmpty()
                    val result = with(commandProcessor) { part.call(fieldDataMap, loopRunning, isCalc) }
                    Timber.d("method:  $part")
                    Timber.d("result:  $result")

                    if (part.conditional != null) {
                        
                        val conditional = part.conditional
                        when (conditional) {
                            // Else inverts the innermost condition. On an unbalanced Else or
                            // EndIf, Stack.pop throws EmptyStackException.
                            FieldConditional.Else -> conditionals.push(conditionals.pop().not())

                            FieldConditional.EndIf -> conditionals.pop()
                            
                            else -> conditionals.push(result as Boolean)
                        }

                        continue
                    }

                    if (part.isLoopStart()) {
                        
                        val fieldReference = part.getFieldReference() ?: continue

                        loopStartIndex[fieldReference] = i
                        continue
                    }

                    if (part.isLoopNext()) {

                        val fieldReference = part.getFieldReference() ?: continue

                        // Jump back to the part after the loop start while the loop goes on
                        if (result == true) {
                            // If no start was recorded for this reference, the loop-next is
                            // skipped and execution moves on.
                            i = loopStartIndex[fieldReference] ?: continue
                        } else {
                            // Removing the entry ends the loop, so loopRunning becomes false once
                            // no loops remain.
                            loopStartIndex.remove(fieldReference)
                        }
                        
                        continue
                    }

                    if (!hasFalseConditional) {
                        outputValues += result.toString()
                    }
                }

                is String -> {
                    if (!hasFalseConditional) {
                        outputValues += part
                    }
                }
                else -> continue
            }
        }

        return outputValues.joinToString("")
    }

}
