/*
 * Holds DefaultRepository's unit-type map cache, where null means not yet loaded.
 */
package com.zenvavo.calcreader.service.repository

import com.zenvavo.calcreader.data.database.util.DatabaseUnitTypeWithUnits

class MemoryDataSource {
    var allUnitTypesWithUnitsAsMap: Map<Long, DatabaseUnitTypeWithUnits>? = null
}
