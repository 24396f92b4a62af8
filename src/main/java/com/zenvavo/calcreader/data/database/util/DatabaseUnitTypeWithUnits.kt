/*
 * Pairs one unit type with its units, keyed by Long id, as a single value.
 */
package com.zenvavo.calcreader.data.database.util

import com.zenvavo.calcreader.data.database.library.DatabaseUnit
import com.zenvavo.calcreader.data.database.library.DatabaseUnitType

data class DatabaseUnitTypeWithUnits(
    val unitType: DatabaseUnitType,
    val unitMap: Map<Long, DatabaseUnit>
)
