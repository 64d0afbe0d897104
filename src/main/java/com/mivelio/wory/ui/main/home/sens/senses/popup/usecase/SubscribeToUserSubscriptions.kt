/*
 * Supplies a flow of string lists for subscribers of this shared-flow use case; run builds a new
 * state flow whose only value is an empty list.
 */
package com.mivelio.wory.ui.main.home.sens.senses.popup.usecase

import com.mivelio.wory.core.interactor.SharedFlowUseCase
import com.mivelio.wory.ui.main.home.sens.repository.SendSensesRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class SubscribeToUserSubscriptions(
    private val repository: SendSensesRepository
) : SharedFlowUseCase<List<String>>() {
    override fun run(): Flow<List<String>> = MutableStateFlow<List<String>>(listOf())
}
