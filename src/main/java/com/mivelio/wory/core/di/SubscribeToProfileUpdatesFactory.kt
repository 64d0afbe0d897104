/*
 * Builds a SubscribeToProfileUpdates use case for Koin, supplying the HomeRepository resolved from
 * the calling scope.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.main.home.hub.usecase.SubscribeToProfileUpdates
import com.mivelio.wory.ui.main.home.repository.HomeRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SubscribeToProfileUpdatesFactory :
  Function2<Scope, DefinitionParameters, SubscribeToProfileUpdates> {
  /**
   * Koin throws when HomeRepository is not resolvable from _this, so building this use case fails
   * along with it.
   */
  override fun invoke(
    _this: Scope,
    it: DefinitionParameters,
  ): SubscribeToProfileUpdates = SubscribeToProfileUpdates(
    _this.get(
      clazz = HomeRepository::class,
    ),
  )
}
