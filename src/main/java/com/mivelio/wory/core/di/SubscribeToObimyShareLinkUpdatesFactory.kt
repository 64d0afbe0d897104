/*
 * Builds a SubscribeToObimyShareLinkUpdates use case for Koin, handing it the HomeRepository
 * resolved from the current scope.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.main.home.list.usecase.SubscribeToObimyShareLinkUpdates
import com.mivelio.wory.ui.main.home.repository.HomeRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SubscribeToObimyShareLinkUpdatesFactory :
  Function2<Scope, DefinitionParameters, SubscribeToObimyShareLinkUpdates> {
  /**
   * Each invocation constructs a fresh use case, and only the repository passed in may be shared,
   * depending on how Koin registers HomeRepository.
   */
  override fun invoke(
    _this: Scope,
    it: DefinitionParameters,
  ): SubscribeToObimyShareLinkUpdates = SubscribeToObimyShareLinkUpdates(
    _this.get(
      clazz = HomeRepository::class,
    ),
  )
}
