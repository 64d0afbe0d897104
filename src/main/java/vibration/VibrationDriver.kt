/*
 * Abstraction over the platform Vibrator that the legacy and modern drivers implement.
 */
package vibration

interface VibrationDriver {
    fun vibratePattern(pattern: List<Long>)
    fun vibrateFor(duration: Long)
    fun cancel()
}
