/*
 * Callbacks for sense animation touches: a click or start with an optional name, the end with its
 * MotionEvent, and a popup dismissal.
 */
package com.mivelio.wory.ui.main.home.sens.listener

import android.view.MotionEvent
import com.mivelio.wory.ui.main.home.sens.senses.model.Sense

interface OnSenseAnimationTouchListener {

    fun onSenseAnimationClicked(sense: Sense, name: String?)

    fun onSenseAnimationStarted(sense: Sense, name: String?)

    fun onSenseAnimationEnded(sense: Sense, event: MotionEvent)

    fun onDismissPopup()
}
