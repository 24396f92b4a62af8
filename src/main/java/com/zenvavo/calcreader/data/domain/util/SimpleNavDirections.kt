/*
 * Implements NavDirections with an action id and an argument bundle that is empty by default.
 */
package com.zenvavo.calcreader.data.domain.util

import android.os.Bundle
import androidx.navigation.NavDirections

data class SimpleNavDirections(
    private val action: Int,
    private val args: Bundle = Bundle()
) : NavDirections {
    // NavDirections (navigation 2.3) is a Java interface: its members are getters
    override fun getActionId() = action
    override fun getArguments() = args
}
