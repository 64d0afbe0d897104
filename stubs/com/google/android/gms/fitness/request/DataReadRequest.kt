// Stand-in for Google Fit's DataReadRequest (see ../Fitness.kt).
package com.google.android.gms.fitness.request

import com.google.android.gms.fitness.data.DataType
import java.util.concurrent.TimeUnit

class DataReadRequest private constructor(val dataTypes: List<DataType>, val startMillis: Long, val endMillis: Long) {
    class Builder {
        private val dataTypes = mutableListOf<DataType>()
        private var startMillis = 0L
        private var endMillis = 0L

        fun read(dataType: DataType) = apply { dataTypes += dataType }

        fun setTimeRange(start: Long, end: Long, unit: TimeUnit) = apply {
            startMillis = unit.toMillis(start)
            endMillis = unit.toMillis(end)
        }

        fun build() = DataReadRequest(dataTypes.toList(), startMillis, endMillis)
    }
}
