/*
 * Creates SubscribeToUserSubscriptions around the scope's SendSensesRepository, the same lookup
 * the other sense use cases here perform.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.main.home.sens.repository.SendSensesRepository
import com.mivelio.wory.ui.main.home.sens.senses.popup.usecase.SubscribeToUserSubscriptions

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SubscribeToUserSubscriptionsFactory : Function2<Scope, DefinitionParameters, SubscribeToUserSubscriptions> {
  /**
   * No injection parameters are read, and every call constructs a new object.
   */
  override fun invoke(scope: Scope, params: DefinitionParameters): SubscribeToUserSubscriptions =
      SubscribeToUserSubscriptions(scope.get<SendSensesRepository>())
}
