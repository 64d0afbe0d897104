/*
 * Rounds a Double to the given number of decimal places, with ties going to the even neighbour.
 */
package com.mivelio.wory.core.utils

import kotlin.math.round

fun Double.round(decimals: Int): Double {
    var multiplier = 1.0
    repeat(decimals) { multiplier *= 10 }
    return round(this * multiplier) / multiplier
}
