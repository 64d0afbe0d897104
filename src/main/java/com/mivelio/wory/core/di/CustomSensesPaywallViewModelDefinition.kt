/*
 * Koin definition for CustomSensesPaywallViewModel. It wires two plan-purchase-flow use cases and
 * two paywall-time storage use cases together with SubscribeToProfileUpdates.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.main.home.hub.usecase.SubscribeToProfileUpdates
import com.mivelio.wory.ui.main.home.sens.senses.popup.CustomSensesPaywallViewModel
import com.mivelio.wory.ui.main.home.sens.senses.popup.usecase.StartSelectingDiscountedPlanPurchaseFlow
import com.mivelio.wory.ui.main.home.sens.senses.popup.usecase.StartSelectingPlanPurchaseFlow
import com.mivelio.wory.ui.main.home.sens.senses.popup.usecase.StoreDiscountPaywallShowTime
import com.mivelio.wory.ui.main.home.sens.senses.popup.usecase.StorePaywallTime
import org.koin.core.definition.Definition

/**
 * The plain and discounted variants are separate types, so each resolves to its own definition. A
 * missing registration fails only when this lambda runs.
 */
val CustomSensesPaywallViewModelDefinition: Definition<CustomSensesPaywallViewModel> = {
    CustomSensesPaywallViewModel(
        get<StartSelectingPlanPurchaseFlow>(),
        get<StartSelectingDiscountedPlanPurchaseFlow>(),
        get<StorePaywallTime>(),
        get<StoreDiscountPaywallShowTime>(),
        get<SubscribeToProfileUpdates>()
    )
}
