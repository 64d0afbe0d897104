/*
 * Holds the Google Fit read-scope sets used for permission checks: heart rate as one shared
 * instance built once, and steps as a fresh instance per call covering both raw and aggregate
 * deltas.
 */
package app.biometry.data

import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.fitness.data.DataType

object FitnessScopes {

    val heartRateOptions: FitnessOptions =
        FitnessOptions.builder()
            .addDataType(DataType.TYPE_HEART_RATE_BPM, FitnessOptions.ACCESS_READ)
            .build()

    fun stepsOptions(): FitnessOptions {
        return FitnessOptions.builder()
            .addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_READ)
            .addDataType(DataType.AGGREGATE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_READ)
            .build()
    }
}
