package com.mivelio.wory

import android.view.MotionEvent
import androidx.activity.ComponentActivity
import app.main.TouchAction
import app.main.TouchEventEmitter
import app.main.TouchEventFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The new generation's activity; a push notification opens it with the message's data as extras.
 * It hands the screens its touches (AppUtils.rememberTouchEventEmitter).
 */
class MainActivity : ComponentActivity(), TouchEventEmitter {
    private val motionEvents = MutableSharedFlow<MotionEvent>(extraBufferCapacity = 64)

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        motionEvents.tryEmit(MotionEvent.obtain(event))
        return super.dispatchTouchEvent(event)
    }

    override fun motionEvents(): Flow<MotionEvent> = motionEvents

    override fun touchEvents(): Flow<TouchAction> = TouchEventFlow(motionEvents)
}
