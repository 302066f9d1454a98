/*
 * Holds app-wide values: a compile-time test mode flag and a mutable tag string.
 */
package com.belrarel.break4digitcode

object CONSTANTS  {
    const val TEST_MODE = 0

    var tag = "Break 4 Digit Code"

}
