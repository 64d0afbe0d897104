/*
 * Drives a Vibrator through the deprecated long-array and duration vibrate overloads.
 */
package vibration

import android.os.Vibrator

class LegacyVibrationDriver(private val vibrator: Vibrator) : VibrationDriver {
    /**
     * The -1 repeat index plays the pattern once instead of looping it.
     */
    override fun vibratePattern(pattern: List<Long>) {
        @Suppress("DEPRECATION")
        vibrator.vibrate(pattern.toLongArray(), -1)
    }

    override fun vibrateFor(duration: Long) {
        @Suppress("DEPRECATION")
        vibrator.vibrate(duration)
    }

    override fun cancel() {
        vibrator.cancel()
    }
}
