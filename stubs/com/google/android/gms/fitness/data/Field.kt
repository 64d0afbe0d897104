// Stand-in for Google Fit's Field (see ../Fitness.kt).
package com.google.android.gms.fitness.data

class Field private constructor(val name: String) {
    companion object {
        @JvmField val FIELD_STEPS = Field("steps")
        @JvmField val FIELD_BPM = Field("bpm")
    }
}
