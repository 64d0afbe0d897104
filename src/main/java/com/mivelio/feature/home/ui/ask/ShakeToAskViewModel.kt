/*
 * Ties shake detection to the lifecycle of its observer: while resumed, shakes are collected only
 * after the item repository has emitted a non-empty list, and each shake submits an ask and
 * reports the outcome as an in-app notification. onResume and onPause must alternate, because they
 * adjust the shared subscriber count and the sensor registration.
 */
package com.mivelio.feature.home.ui.ask

import analytics.Analytics
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import asks.AskService
import asks.ItemRepository
import com.mivelio.feature.home.R
import com.mivelio.libs.shake.ShakeDetection
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.launch
import inappnotifications.NotificationEmitter as InAppNotifier

class ShakeToAskViewModel(
    private val askRepository: ItemRepository,
    private val shakeDetection: ShakeDetection,
    private val askService: AskService,
    private val notification: InAppNotifier,
    private val analytics: Analytics,
) : ViewModel(), DefaultLifecycleObserver {

    /**
     * Holds the collection launched in onResume so that onPause can cancel it.
     */
    private var shakeJob: Job? = null

    /**
     * Only resume and pause do work; these callbacks do nothing.
     */
    override fun onCreate(owner: LifecycleOwner) = Unit
    override fun onStart(owner: LifecycleOwner) = Unit
    override fun onStop(owner: LifecycleOwner) = Unit
    override fun onDestroy(owner: LifecycleOwner) = Unit

    override fun onResume(owner: LifecycleOwner) {
        // Each resume raises the subscriber count and registers the sensor once; onPause
        // undoes both.
        shakeDetection.subscribers++
        shakeDetection.registerSensor()
        shakeJob = viewModelScope.launch {
            // Empty lists and repeats of an equal list are dropped, and flatMapConcat waits for
            // each inner shake flow to finish before it takes the next list.
            askRepository
                .observe(Unit)
                .filter { it.isNotEmpty() }
                .distinctUntilChanged()
                .flatMapConcat { shakeDetection.shakes }
                .collectLatest {
                    // If a new shake arrives while a submit is still running, collectLatest
                    // cancels that submit and starts another one.
                    askService.submit(Unit)
                        .onSuccess {
                            // Tracking and the success message run only on success; a failure goes
                            // to showError.
                            analytics.track()
                            notification.show(R.string.ask_template_updated)
                        }
                        .onFailure(notification::showError)
                }
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        // Stops shake handling first; the decrement below mirrors the increment made in onResume.
        shakeJob?.cancel()
        shakeDetection.subscribers--
        shakeDetection.unregisterSensor()
    }

}
