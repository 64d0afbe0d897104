/*
 * Exposes the home repository's sense vibration state stream as a SharedFlowUseCase, so settings
 * code can observe changes through a Flow of Booleans.
 */
package com.mivelio.wory.ui.main.settings.main.usecase

import com.mivelio.wory.core.interactor.SharedFlowUseCase
import com.mivelio.wory.ui.main.home.repository.HomeRepository

import kotlinx.coroutines.flow.Flow

class SubscribeToVibrationState(private val repository: HomeRepository) :
    SharedFlowUseCase<Boolean>() {

    override fun run(): Flow<Boolean> {
        return repository.subscribeToSenseVibrationState()
    }
}
