// Stand-in for Google Fit's DataSet (see ../Fitness.kt).
package com.google.android.gms.fitness.data

class DataSet(val dataType: DataType, val dataPoints: List<DataPoint>) {
    val isEmpty: Boolean get() = dataPoints.isEmpty()
}
