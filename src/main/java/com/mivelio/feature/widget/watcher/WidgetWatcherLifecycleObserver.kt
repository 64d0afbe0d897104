/*
 * Stops the widget watcher and resets it with 0L whenever the observed lifecycle pauses. Every
 * other callback does nothing, so nothing here restarts watching.
 */
package com.mivelio.feature.widget.watcher

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import widgetwatch.WidgetWatcher

class WidgetWatcherLifecycleObserver(
    private val watcher: WidgetWatcher
) : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        // Do nothing.
    }

    override fun onResume(owner: LifecycleOwner) {
        // Do nothing.
    }

    override fun onPause(owner: LifecycleOwner) {
        // Stop runs before reset, so the watcher is no longer running when it is reset.
        watcher.stopWatching()
        watcher.reset(0L)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Do nothing.
    }

    override fun onStart(owner: LifecycleOwner) {
        // Do nothing.
    }

    override fun onStop(owner: LifecycleOwner) {
        // Do nothing.
    }

}
