/*
 * Told when a spotlight is added to the window and removed.
 */
package com.mivelio.wory.core.ui.tutorial.listeners

interface OnSpotlightListener {
    fun onStarted()

    fun onEnded()
}
