/*
 * Keeps a navigation entry in a shared list of visible entries while its lifecycle is between
 * ON_START and ON_STOP.
 */
package com.mivelio.nav.overlay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import androidx.navigation.NavBackStackEntry as d_2

internal class OverlayLifecycleObserver(
    private val entry: d_2,
    private val visibleEntries: MutableList<d_2>,
    // When set, the entry is added on any event
    private val keepOnStart: Boolean
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // With keepOnStart set, ON_STOP still removes the entry, because the removal below runs
        // after this add in the same call; the in-list checks prevent duplicates.
        if (keepOnStart && entry !in visibleEntries) visibleEntries += entry
        if (event == Lifecycle.Event.ON_START && entry !in visibleEntries) visibleEntries += entry
        if (event == Lifecycle.Event.ON_STOP) visibleEntries -= entry
    }
}
