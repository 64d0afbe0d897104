// Stand-in for Google Fit's DataType (see ../Fitness.kt).
package com.google.android.gms.fitness.data

class DataType private constructor(val name: String, val fields: List<Field>, val readScope: String) {
    companion object {
        @JvmField val TYPE_STEP_COUNT_DELTA =
            DataType("com.google.step_count.delta", listOf(Field.FIELD_STEPS), "https://www.googleapis.com/auth/fitness.activity.read")
        @JvmField val AGGREGATE_STEP_COUNT_DELTA =
            DataType("com.google.step_count.delta", listOf(Field.FIELD_STEPS), "https://www.googleapis.com/auth/fitness.activity.read")
        @JvmField val TYPE_HEART_RATE_BPM =
            DataType("com.google.heart_rate.bpm", listOf(Field.FIELD_BPM), "https://www.googleapis.com/auth/fitness.heart_rate.read")
    }
}
