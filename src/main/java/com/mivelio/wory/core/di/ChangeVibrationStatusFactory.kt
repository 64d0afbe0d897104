/*
 * Builds a ChangeVibrationStatus use case for Koin, handing it the SettingsRepository found in the
 * resolving scope.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.main.settings.main.repository.SettingsRepository
import com.mivelio.wory.ui.main.settings.main.usecase.ChangeVibrationStatus

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ChangeVibrationStatusFactory :
  Function2<Scope, DefinitionParameters, ChangeVibrationStatus> {
  /**
   * A new ChangeVibrationStatus is constructed on every invocation, and whether Koin reuses it
   * depends on how this factory is registered.
   */
  override fun invoke(_this: Scope, it: DefinitionParameters): ChangeVibrationStatus =
    ChangeVibrationStatus(
      _this.get(
        clazz = SettingsRepository::class,
      ),
    )
}
