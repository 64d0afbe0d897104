/*
 * Forwards the observed lifecycle's resume and pause to the IronSource SDK, passing the Activity
 * captured at construction. The other callbacks do nothing.
 */
package com.mivelio.libs.ad.ironsource

import android.app.Activity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ironsource.mediationsdk.IronSource

/**
 * Holds a reference to the Activity for as long as this observer is referenced.
 */
class AdObserver(private val activity: Activity) : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onResume(owner: LifecycleOwner) {
        IronSource.onResume(activity)
    }

    override fun onPause(owner: LifecycleOwner) {
        IronSource.onPause(activity)
    }

    override fun onDestroy(owner: LifecycleOwner) {
    }

    override fun onStart(owner: LifecycleOwner) {
    }

    override fun onStop(owner: LifecycleOwner) {
    }
}
