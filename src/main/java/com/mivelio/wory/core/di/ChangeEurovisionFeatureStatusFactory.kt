/*
 * Creates ChangeEurovisionFeatureStatus from the SettingsRepository resolved in the given Koin
 * scope, in the Function2 shape of a Koin definition lambda.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.main.settings.main.repository.SettingsRepository
import com.mivelio.wory.ui.main.settings.main.usecase.ChangeEurovisionFeatureStatus

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ChangeEurovisionFeatureStatusFactory : Function2<Scope, DefinitionParameters, ChangeEurovisionFeatureStatus> {
  /**
   * Each call builds a new instance, and params is never read.
   */
  override fun invoke(scope: Scope, params: DefinitionParameters): ChangeEurovisionFeatureStatus =
      ChangeEurovisionFeatureStatus(scope.get<SettingsRepository>())
}
