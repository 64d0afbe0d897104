// Stand-in for Google Fit's Value (see ../Fitness.kt).
package com.google.android.gms.fitness.data

class Value(private val number: Number) {
    fun asInt(): Int = number.toInt()

    fun asFloat(): Float = number.toFloat()

    operator fun plus(other: Value): Value =
        if (number is Int && other.number is Int) Value(number + other.number) else Value(asFloat() + other.asFloat())
}
