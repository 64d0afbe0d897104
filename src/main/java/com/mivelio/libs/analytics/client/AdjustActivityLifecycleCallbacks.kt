/*
 * Forwards an observed lifecycle's create, resume and pause events to the Adjust SDK, and passes
 * the held config on create. Start, stop and destroy do nothing.
 */
package com.mivelio.libs.analytics.client

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig

/**
 * config is mutable, but it is only read in onCreate, so a change applies on the next create.
 */
internal class AdjustActivityLifecycleCallbacks(var config: AdjustConfig) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        Adjust.onCreate(config)
    }

    override fun onResume(owner: LifecycleOwner) {
        Adjust.onResume()
    }

    override fun onPause(owner: LifecycleOwner) {
        Adjust.onPause()
    }

    override fun onStart(owner: LifecycleOwner) {}
    override fun onStop(owner: LifecycleOwner) {}
    override fun onDestroy(owner: LifecycleOwner) {}
}
