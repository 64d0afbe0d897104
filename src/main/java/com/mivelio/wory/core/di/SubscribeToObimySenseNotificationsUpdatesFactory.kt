/*
 * Builds a SubscribeToObimySenseNotificationsUpdates use case for Koin, passing in the
 * HomeRepository resolved from the calling scope.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.main.home.list.usecase.SubscribeToObimySenseNotificationsUpdates
import com.mivelio.wory.ui.main.home.repository.HomeRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SubscribeToObimySenseNotificationsUpdatesFactory :
  Function2<Scope, DefinitionParameters, SubscribeToObimySenseNotificationsUpdates> {
  /**
   * Resolution is by class without a qualifier, so Koin throws if HomeRepository has no definition
   * reachable from _this.
   */
  override fun invoke(
    _this: Scope,
    it: DefinitionParameters,
  ): SubscribeToObimySenseNotificationsUpdates = SubscribeToObimySenseNotificationsUpdates(
    _this.get(
      clazz = HomeRepository::class,
    ),
  )
}
