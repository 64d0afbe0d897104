/*
 * Builds a ChangeProfileInfo use case for Koin by resolving its single SettingsRepository
 * dependency from the calling scope.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.main.settings.main.repository.SettingsRepository
import com.mivelio.wory.ui.main.settings.main.usecase.ChangeProfileInfo

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ChangeProfileInfoFactory : Function2<Scope, DefinitionParameters, ChangeProfileInfo> {
  /**
   * The repository lookup fails with a Koin error when no SettingsRepository definition is
   * reachable from this scope.
   */
  override fun invoke(_this: Scope, it: DefinitionParameters): ChangeProfileInfo = ChangeProfileInfo(
    _this.get(
      clazz = SettingsRepository::class,
    ),
  )
}
