/*
 * Implements NavDirections with an action id and an argument bundle that is empty by default.
 */
package com.zenvavo.calcreader.data.domain.util

import android.os.Bundle
import androidx.navigation.NavDirections

data class SimpleNavDirections(
    override val actionId: Int,
    override val arguments: Bundle = Bundle()
) : NavDirections
