/*
 * Builds a SubscribeToVibrationState use case for Koin, supplying the HomeRepository resolved from
 * the calling scope.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.main.home.repository.HomeRepository
import com.mivelio.wory.ui.main.settings.main.usecase.SubscribeToVibrationState

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SubscribeToVibrationStateFactory :
  Function2<Scope, DefinitionParameters, SubscribeToVibrationState> {
  /**
   * The use case lives in the settings package yet receives HomeRepository, not SettingsRepository
   * as GetVibrationStatus and ChangeVibrationStatus do.
   */
  override fun invoke(_this: Scope, it: DefinitionParameters): SubscribeToVibrationState =
    SubscribeToVibrationState(
      _this.get(
        clazz = HomeRepository::class,
      ),
    )
}
