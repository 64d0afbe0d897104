/*
 * A closed set of vibration steps: a delay, one shot, or a pattern list, made Serializable so
 * Sense can parcel them.
 */
package com.mivelio.domain.models

import java.io.Serializable

sealed interface VibrationAction : Serializable {
    data class Delay(
        val duration: Long
    ) : VibrationAction

    data class OneShot(
        val duration: Long,
    ) : VibrationAction

    data class Pattern(
        val pattern : List<Long>,
    ) : VibrationAction
}
