/*
 * Koin definition that assembles a CustomSensPopupViewModel from six use cases, each fetched with
 * get from the scope that runs the lambda. If any of them has no registered definition, Koin
 * throws when this view model is requested, not at startup.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.main.home.hub.usecase.SubscribeToProfileUpdates
import com.mivelio.wory.ui.main.home.list.dialog.usecase.CheckWhichPaywallShouldBeShown
import com.mivelio.wory.ui.main.home.sens.senses.popup.CustomSensPopupViewModel
import com.mivelio.wory.ui.main.home.sens.senses.popup.usecase.GenerateCustomSensAnimations
import com.mivelio.wory.ui.main.home.sens.senses.popup.usecase.StoreNewNotificationName
import com.mivelio.wory.ui.main.home.sens.senses.popup.usecase.StoreSenseNameAndAnimation
import com.mivelio.wory.ui.main.home.sens.usecase.ClearStoreData
import org.koin.core.definition.Definition

/**
 * The get calls follow the constructor's parameter order. SubscribeToProfileUpdates is also
 * injected into other view models, and whether they share one instance depends on how it is
 * registered.
 */
val CustomSensPopupViewModelDefinition: Definition<CustomSensPopupViewModel> = {
    CustomSensPopupViewModel(
        get<GenerateCustomSensAnimations>(),
        get<StoreSenseNameAndAnimation>(),
        get<StoreNewNotificationName>(),
        get<CheckWhichPaywallShouldBeShown>(),
        get<SubscribeToProfileUpdates>(),
        get<ClearStoreData>()
    )
}
