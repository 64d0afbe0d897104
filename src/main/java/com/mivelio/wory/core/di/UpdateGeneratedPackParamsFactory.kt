/*
 * Creates UpdateGeneratedPackParams around the SendSensesRepository resolved from the Koin scope.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.main.home.sens.repository.SendSensesRepository
import com.mivelio.wory.ui.main.home.sens.usecase.UpdateGeneratedPackParams

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UpdateGeneratedPackParamsFactory : Function2<Scope, DefinitionParameters, UpdateGeneratedPackParams> {
  /**
   * params is ignored. scope.get throws before construction if SendSensesRepository has no
   * definition.
   */
  override fun invoke(scope: Scope, params: DefinitionParameters): UpdateGeneratedPackParams =
      UpdateGeneratedPackParams(scope.get<SendSensesRepository>())
}
