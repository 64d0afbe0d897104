/*
 * Exposes splash events and auth status as read-only views over public mutable shared flows, which
 * both carry the same imported type under two aliases.
 */
package com.mivelio.wory.ui.splash

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import inappnotifications.NotificationEmitter
import app.auth.usecase.CommandDelegate
import app.paywall7.UnitValue as AuthAction
import app.paywall7.UnitValue as SplashAction

class SplashViewModel(
    val repository: CommandDelegate,
    val notificationsManager: NotificationEmitter
) : ViewModel() {
    /**
     * With no replay or buffer, emit waits for every collector and a value emitted while none
     * collect is lost, and mutableStatus behaves the same way.
     */
    val mutableEvents: MutableSharedFlow<SplashAction> = MutableSharedFlow()
    val events: SharedFlow<SplashAction> = mutableEvents.asSharedFlow()
    val mutableStatus: MutableSharedFlow<AuthAction> = MutableSharedFlow()
    val status: SharedFlow<AuthAction> = mutableStatus.asSharedFlow()
}
