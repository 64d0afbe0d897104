package com.mivelio.wory.core.ui.tutorial.listeners

import android.view.View

interface OnTargetListener {
    fun onStarted()

    fun onEnded()

    /**
     * A tap inside the target's shape; view is the target's anchor.
     */
    fun onTargetClicked(view: View)
}
