/*
 * After a three-second delay, plays the move-up animation on the text view, hides the view and
 * then cancels the receiving coroutine scope, which also stops that scope's other work.
 */
package com.mivelio.wory.ui.main.home

import android.view.View
import android.view.animation.Animation
import android.widget.TextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import java.util.concurrent.TimeUnit

class FeelingsSentDismissal(
    private val textView: TextView,
    private val moveUpAnimation: Animation
) {

    suspend fun CoroutineScope.dismiss() {
        delay(TimeUnit.SECONDS.toMillis(3))
        textView.startAnimation(moveUpAnimation)
        textView.visibility = View.GONE
        cancel()
    }
}
