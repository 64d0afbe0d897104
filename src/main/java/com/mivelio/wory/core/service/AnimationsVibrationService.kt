/*
 * Plays phone vibrations for senses. Each public entry point picks a pattern from the Senses value
 * and launches a coroutine in a fresh scope. That coroutine waits, builds a timing array and hands
 * it to the system Vibrator. On API 26 and later the timings go through VibrationEffect; older
 * devices use the deprecated long-array and duration overloads with matching timings, except the
 * lead-in of the sending SLAP_ASS pattern. The latest coroutine is kept in vibrationJob, and
 * cancelLongVibration stops both the vibrator and that job.
 */
package com.mivelio.wory.core.service

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import com.mivelio.wory.ui.main.home.sens.senses.Senses
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import timber.log.Timber

class AnimationsVibrationService(private val context: Context) {

    /**
     * Resolved on first use, so the system service is only looked up when a vibration actually
     * plays; the cast throws if the service is missing.
     */
    private val vibrator by lazy {
        context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }

    /**
     * Holds only the most recently launched coroutine. Earlier jobs are overwritten without being
     * cancelled, so cancelLongVibration can reach only the last one.
     */
    private var vibrationJob: Job? = null

    /**
     * KALUSH and BRIVIDI have their own fixed patterns. Every other value goes through the
     * delay-then-vibrate table in runDefaultVibrationPattern.
     */
    fun runVibration(sense: Senses) {
        when (sense) {
            Senses.KALUSH -> runKalushVibrationPattern()
            Senses.BRIVIDI -> runBrividiVibrationPattern()
            else -> {
                runDefaultVibrationPattern(sense)
            }
        }
    }

    /**
     * Same split as runVibration, but other senses go to runSendingVibrationPattern, whose lead-in
     * waits differ for some senses; BRO_MOVE, for example, starts 800 ms in instead of 1000 ms.
     */
    fun runSendingAnimationVibration(sense: Senses) {
        when (sense) {
            Senses.KALUSH -> runKalushVibrationPattern()
            Senses.BRIVIDI -> runBrividiVibrationPattern()
            else -> {
                runSendingVibrationPattern(sense)
            }
        }
    }

    private fun runKalushVibrationPattern() {
    }


    private fun runBrividiVibrationPattern() {
        // Waveform timings alternate off and on, starting with off. Here that is 450 ms of
        // silence, then six 100 ms pulses with gaps of 80 to 300 ms, then pulses of 600 ms and 400
        // ms. The total is 3190 ms, of which 1600 ms vibrates.
        val pattern = longArrayOf(
            450L, 100L,
            80L, 100L,
            80L, 100L,
            200L, 100L,
            300L, 100L,
            160L, 100L,
            160L, 600L,
            160L, 400L
        )

        vibrationJob = CoroutineScope(Job()).launch {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // A repeat index of -1 plays the waveform once instead of looping.
                vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1))
            } else {
                vibrator.vibrate(pattern, -1)
            }
            // vibrate returns without waiting for the pattern to finish, so cancelling here only
            // ends the coroutine while the vibration keeps running on the device.
            cancel()
        }
    }

    @SuppressLint("MissingPermission")
    private fun runSendingVibrationPattern(sense: Senses) {
        // The lead-in delay runs inside the coroutine, so the caller returns at once and the
        // vibration starts after sense.vibrationDelay.
        vibrationJob = CoroutineScope(Job()).launch {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                when (sense) {
                    Senses.CARESS -> {
                        kotlinx.coroutines.delay(sense.vibrationDelay)
                        // Starts with a 0 ms gap: vibrate for vibrationDuration, pause 450 ms,
                        // then vibrate again. For a 200 ms duration the pattern lasts 850 ms after
                        // the delay.
                        val pattern = longArrayOf(0, sense.vibrationDuration, 450, sense.vibrationDuration)
                        vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1))
                    }

                    Senses.SLAP_ASS -> {
                        kotlinx.coroutines.delay(sense.vibrationDelay)
                        // On API 26 and later the first pulse starts 600 ms after the delay, while
                        // the pre-26 branch below waits 950 ms.
                        val pattern =
                            longArrayOf(600, sense.vibrationDuration, 650, sense.vibrationDuration)
                        vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1))
                    }

                    Senses.BRO_MOVE -> {
                        kotlinx.coroutines.delay(sense.vibrationDelay)
                        // Three fixed 50 ms taps, the first 800 ms in and the rest 450 ms apart;
                        // vibrationDuration is not used.
                        val pattern = longArrayOf(800, 50, 450, 50, 450, 50)
                        vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1))
                    }

                    Senses.FLIRT -> {
                        kotlinx.coroutines.delay(sense.vibrationDelay)
                        // Fixed irregular rhythm: after 1100 ms come six short pulses of 25, 87,
                        // 13, 65, 101 and 44 ms.
                        val pattern = longArrayOf(1100, 25, 122, 87, 167, 13, 312, 65, 188, 101, 214, 44)
                        vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1))
                    }

                    Senses.SHOCK -> {
                        // SHOCK ignores vibrationDelay and always waits 700 ms before a single
                        // pulse of vibrationDuration at the default amplitude (-1).
                        kotlinx.coroutines.delay(700)
                        vibrator.vibrate(VibrationEffect.createOneShot(sense.vibrationDuration, -1))
                    }

                    else -> {
                        kotlinx.coroutines.delay(sense.vibrationDelay)
                        vibrator.vibrate(VibrationEffect.createOneShot(sense.vibrationDuration, -1))
                    }
                }
            } else {
                when (sense) {
                    Senses.CARESS -> {
                        kotlinx.coroutines.delay(sense.vibrationDelay)
                        val pattern = longArrayOf(0, sense.vibrationDuration, 450, sense.vibrationDuration)
                        vibrator.vibrate(pattern, -1)
                    }

                    Senses.SLAP_ASS -> {
                        kotlinx.coroutines.delay(sense.vibrationDelay)
                        val pattern =
                            longArrayOf(950, sense.vibrationDuration, 650, sense.vibrationDuration)
                        vibrator.vibrate(pattern, -1)
                    }

                    Senses.BRO_MOVE -> {
                        kotlinx.coroutines.delay(sense.vibrationDelay)
                        // 100/2 is integer division, giving the same 50 ms taps as the API 26
                        // branch.
                        val pattern = longArrayOf(800, 100/2, 450, 100/2, 450, 100/2)
                        vibrator.vibrate(pattern, -1)
                    }

                    Senses.FLIRT -> {
                        kotlinx.coroutines.delay(sense.vibrationDelay)
                        val pattern = longArrayOf(1100, 25, 122, 87, 167, 13, 312, 65, 188, 101, 214, 44)
                        vibrator.vibrate(pattern, -1)
                    }

                    Senses.SHOCK -> {
                        kotlinx.coroutines.delay(700)
                        vibrator.vibrate(sense.vibrationDuration)
                    }

                    else -> {
                        kotlinx.coroutines.delay(sense.vibrationDelay)
                        vibrator.vibrate(sense.vibrationDuration)
                    }
                }
                cancel()
            }
        }
    }

    private fun runDefaultVibrationPattern(sense: Senses) {
        vibrationJob = CoroutineScope(Job()).launch {
            // Unlike the sending variant, the delay is taken once before the version check, so
            // every sense waits its own vibrationDelay, SHOCK included.
            kotlinx.coroutines.delay(sense.vibrationDelay)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                when (sense) {
                    Senses.CARESS -> {
                        val pattern = longArrayOf(0, sense.vibrationDuration, 450, sense.vibrationDuration)
                        vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1))
                    }

                    Senses.SLAP_ASS -> {
                        val pattern =
                            longArrayOf(950, sense.vibrationDuration, 650, sense.vibrationDuration)
                        vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1))
                    }

                    Senses.BRO_MOVE -> {
                        // Same three 50 ms taps as the sending BRO_MOVE, but starting 1000 ms in.
                        val pattern = longArrayOf(1000, 50, 450, 50, 450, 50)
                        vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1))
                    }

                    Senses.FLIRT -> {
                        val pattern = longArrayOf(1100, 25, 122, 87, 167, 13, 312, 65, 188, 101, 214, 44)
                        vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1))
                    }

                    else -> {
                        // Any sense without its own pattern gets one pulse of vibrationDuration.
                        vibrator.vibrate(VibrationEffect.createOneShot(sense.vibrationDuration, -1))
                    }
                }
            } else {
                when (sense) {
                    Senses.CARESS -> {
                        val pattern = longArrayOf(0, sense.vibrationDuration, 450, sense.vibrationDuration)
                        vibrator.vibrate(pattern, -1)
                    }

                    Senses.SLAP_ASS -> {
                        val pattern =
                            longArrayOf(950, sense.vibrationDuration, 650, sense.vibrationDuration)
                        vibrator.vibrate(pattern, -1)
                    }

                    Senses.BRO_MOVE -> {
                        val pattern = longArrayOf(1000, 100/2, 450, 100/2, 450, 100/2)
                        vibrator.vibrate(pattern, -1)
                    }

                    Senses.FLIRT -> {
                        val pattern = longArrayOf(1100, 25, 122, 87, 167, 13, 312, 65, 188, 101, 214, 44)
                        vibrator.vibrate(pattern, -1)
                    }

                    else -> {
                        vibrator.vibrate(sense.vibrationDuration)
                    }
                }
                cancel()
            }
        }
    }

    fun runLongVibration() {
        // A fixed 7000 ms single pulse that cancelLongVibration can stop early. Exceptions thrown
        // by the vibrator are logged and swallowed so the coroutine still reaches cancel.
        vibrationJob = CoroutineScope(Job()).launch {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    vibrator.vibrate(VibrationEffect.createOneShot(7000, -1))
                } catch (exc: Exception) {
                    Timber.e(exc.toString())
                }
            } else {
                try {
                    vibrator.vibrate(7000)
                } catch (exc: Exception) {
                    Timber.e(exc.toString())
                }
            }
            cancel()
        }
    }

    /**
     * vibrator.cancel stops whatever vibration is playing, including patterns started by the other
     * methods. If the stored job is still in its delay, cancelling it keeps that pattern from
     * starting. Exceptions are only logged.
     */
    fun cancelLongVibration() {
        try {
            vibrator.cancel()
            vibrationJob?.cancel()
        } catch (exc: Exception) {
            Timber.e(exc.toString())
        }
    }
}
