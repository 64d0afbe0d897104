/*
 * Callbacks for a partner details view: closing it, and clicks or a mood double tap, each given
 * the Relations involved.
 */
package com.mivelio.wory.ui.main.home.listener

import com.mivelio.wory.core.model.Relations

interface OnPartnersDetailsEventListener {
    fun onCloseClicked()
    fun onMoodClicked(relation: Relations)
    fun onMoodDoubleTapped(relation: Relations)
    fun onSizesClicked(relation: Relations)
    fun onPulseClicked(relation: Relations)
    fun onStepsClicked(relation: Relations)
}
