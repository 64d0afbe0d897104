/*
 * Holds a lookup use case, a SenseRepository and analytics events, and exposes a read-only shared
 * flow of steps.
 */
package com.mivelio.onboarding.tutorials

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import o8.SenseLookupUseCase
import qf.SignInAnalyticsEvents
import w8.SenseRepository

class OnboardingViewModel(
    private val repository: SenseLookupUseCase,
    private val tutorialStore: SenseRepository,
    private val events: SignInAnalyticsEvents
) : ViewModel() {
    sealed class Steps {
    }

    /**
     * No replay, so a step emitted before collection starts is not delivered.
     */
    private val mutableSteps = MutableSharedFlow<Steps>()
    val steps = mutableSteps.asSharedFlow()

}
