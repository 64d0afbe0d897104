/*
 * Creates SubscribeToSenseAnimationParams around the SendSensesRepository resolved from the Koin
 * scope.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.main.home.sens.repository.SendSensesRepository
import com.mivelio.wory.ui.main.home.usecase.SubscribeToSenseAnimationParams

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SubscribeToSenseAnimationParamsFactory : Function2<Scope, DefinitionParameters, SubscribeToSenseAnimationParams> {
  /**
   * Each call builds a new instance. params is not read, and a missing repository definition makes
   * scope.get throw.
   */
  override fun invoke(scope: Scope, params: DefinitionParameters): SubscribeToSenseAnimationParams =
      SubscribeToSenseAnimationParams(scope.get<SendSensesRepository>())
}
