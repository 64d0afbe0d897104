package widgetwatch

import scheduling.WidgetUpdateScheduler

/** Watches the user's mood widgets through their scheduled refreshes. */
class WidgetWatcher(private val scheduler: WidgetUpdateScheduler) {

    fun stopWatching() = scheduler.cancel()

    /** Watches again, the first refresh after [delayMillis]. */
    fun reset(delayMillis: Long) = scheduler.schedule(delayMillis)
}
