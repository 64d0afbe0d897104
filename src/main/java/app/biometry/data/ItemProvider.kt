/*
 * Suspending contract that reports permission checks as Item values and nullable step and
 * heart-rate counts.
 */
package app.biometry.data

interface ItemProvider {

    suspend fun hasStepsPermission(): Item

    suspend fun hasHeartRatePermission(): Item

    suspend fun getBpm(): Long?

    suspend fun getSteps(): Long?
}
