/*
 * Builds a GetVibrationStatus use case for Koin, injecting the SettingsRepository resolved from
 * the current scope.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.main.settings.main.repository.SettingsRepository
import com.mivelio.wory.ui.main.settings.main.usecase.GetVibrationStatus

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetVibrationStatusFactory :
  Function2<Scope, DefinitionParameters, GetVibrationStatus> {
  /**
   * This factory shares the SettingsRepository type with ChangeVibrationStatusFactory, and whether
   * both get the same instance depends on how that repository is registered.
   */
  override fun invoke(_this: Scope, it: DefinitionParameters): GetVibrationStatus =
    GetVibrationStatus(
      _this.get(
        clazz = SettingsRepository::class,
      ),
    )
}
