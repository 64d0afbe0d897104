/*
 * Contract for a source that exposes both raw motion events and a stream of touch phases.
 */
package app.main

import android.view.MotionEvent
import kotlinx.coroutines.flow.Flow

interface TouchEventEmitter {
    fun motionEvents(): Flow<MotionEvent>

    fun touchEvents(): Flow<TouchAction>
}
