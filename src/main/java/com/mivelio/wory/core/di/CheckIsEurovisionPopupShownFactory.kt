/*
 * Creates CheckIsEurovisionPopupShown around the SendSensesRepository that the Koin scope
 * resolves.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.main.home.sens.repository.SendSensesRepository
import com.mivelio.wory.ui.main.home.sens.usecase.CheckIsEurovisionPopupShown

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CheckIsEurovisionPopupShownFactory : Function2<Scope, DefinitionParameters, CheckIsEurovisionPopupShown> {
  /**
   * If no SendSensesRepository is defined, scope.get throws and nothing is built. params is
   * unused.
   */
  override fun invoke(scope: Scope, params: DefinitionParameters): CheckIsEurovisionPopupShown =
      CheckIsEurovisionPopupShown(scope.get<SendSensesRepository>())
}
