/*
 * Holds one compile-time Boolean flag, fixed at false as a constant.
 */
package com.zenvavo.calcreader

// Some constants used for debugging.

object DebugConst {
    const val FORCE_DATABASE_REWRITE = false
}
