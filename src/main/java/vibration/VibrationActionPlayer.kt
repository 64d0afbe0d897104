/*
 * Contract for playing a long buzz, a scripted list of VibrationAction steps, or stopping
 * playback.
 */
package vibration

import com.mivelio.domain.models.VibrationAction

interface VibrationActionPlayer {

    fun cancel()

    fun startLong()

    fun runShort(actions: List<VibrationAction>)

}
