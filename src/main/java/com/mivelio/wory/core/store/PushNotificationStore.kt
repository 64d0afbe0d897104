/*
 * Keeps the latest mood push in a replay-1 shared flow, so new collectors get the most recent push
 * and emit never suspends.
 */
package com.mivelio.wory.core.store

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

class PushNotificationStore {

    private val _pushFlow =
        MutableSharedFlow<MoodPushNotificationModel>(
            replay = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
    val pushFlow = _pushFlow

    suspend fun setCart(push: MoodPushNotificationModel) {
        _pushFlow.emit(push)
    }

    /**
     * Pairs an identifier with a mood, both as strings.
     */
    data class MoodPushNotificationModel(val id: String, val mood: String)
}
