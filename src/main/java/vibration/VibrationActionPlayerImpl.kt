/*
 * Plays vibrations over a VibrationDriver on a coroutine scope and keeps at most one job. Each
 * start method first cancels the previous job and the driver output, then launches a new job. The
 * SupervisorJob stops one failed job from cancelling the scope, so later calls can still launch.
 */
package vibration

import com.mivelio.domain.models.VibrationAction
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

class VibrationActionPlayerImpl(
    private val driver: VibrationDriver,
    context: CoroutineDispatcher,
) : VibrationActionPlayer {

    private val scope = CoroutineScope(SupervisorJob() + context)

    /**
     * The current playback job. It stays set after its coroutine finishes, until the next cancel
     * or start replaces it.
     */
    private var job: Job? = null

    override fun cancel() {
        // Does nothing when no job is stored, so the driver is stopped only if something was
        // started since the last cancel.
        job?.let {
            job = null
            it.cancel()
            driver.cancel()
        }
    }

    override fun startLong() {
        cancel()
        job = scope.launchSafe {
            driver.vibrateFor(7000L)
        }
    }

    override fun runShort(actions: List<VibrationAction>) {
        cancel()
        job = scope.launchSafe {
            // Steps run in list order. Only Delay suspends the coroutine, so a cancel takes effect
            // there.
            actions.forEach { action ->
                when (action) {
                    is VibrationAction.Delay -> delay(action.duration)

                    is VibrationAction.OneShot -> driver.vibrateFor(action.duration)

                    is VibrationAction.Pattern -> driver.vibratePattern(action.pattern)
                }
            }
        }
    }

    // Launches the block and logs any exception instead of propagating it.
    private inline fun CoroutineScope.launchSafe(crossinline block: suspend CoroutineScope.() -> Unit) = launch {
        try {
            block()
        } catch (error: Exception) {
            Timber.tag("VibrationAction").d(error)
        }
    }
}
