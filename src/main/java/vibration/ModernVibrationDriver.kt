/*
 * Drives a Vibrator through VibrationEffect one-shot and waveform effects.
 */
package vibration

import android.os.VibrationEffect
import android.os.Vibrator

class ModernVibrationDriver(private val vibrator: Vibrator) : VibrationDriver {
    override fun vibrateFor(duration: Long) {
        // Here -1 is VibrationEffect.DEFAULT_AMPLITUDE, which leaves the strength to the device.
        vibrator.vibrate(VibrationEffect.createOneShot(duration, -1))
    }

    override fun vibratePattern(pattern: List<Long>) {
        // In the waveform, -1 is the repeat index, so the timings play once.
        vibrator.vibrate(VibrationEffect.createWaveform(pattern.toLongArray(), -1))
    }

    override fun cancel() {
        vibrator.cancel()
    }
}
