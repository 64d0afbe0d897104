// Stand-in for Google Fit's DataPoint (see ../Fitness.kt).
package com.google.android.gms.fitness.data

class DataPoint(val dataType: DataType, val timeMillis: Long, private val values: Map<Field, Value>) {
    fun getValue(field: Field): Value = values.getValue(field)
}
