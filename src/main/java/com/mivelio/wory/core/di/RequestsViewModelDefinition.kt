/*
 * Koin definition for RequestsViewModel. It supplies AcceptRequest and DeclineRequest plus
 * SubscribeToProfileUpdates, the same subscription type that the paywall and popup view model
 * definitions also request.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.main.home.hub.usecase.SubscribeToProfileUpdates
import com.mivelio.wory.ui.main.home.requests.RequestsViewModel
import com.mivelio.wory.ui.main.home.requests.usecase.AcceptRequest
import com.mivelio.wory.ui.main.home.requests.usecase.DeclineRequest
import org.koin.core.definition.Definition

val RequestsViewModelDefinition: Definition<RequestsViewModel> = {
    RequestsViewModel(
        get<AcceptRequest>(),
        get<DeclineRequest>(),
        get<SubscribeToProfileUpdates>()
    )
}
