/*
 * Creates RenewSubscriptions around the HomeRepository resolved from the Koin scope.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.main.home.repository.HomeRepository
import com.mivelio.wory.ui.main.main.usecase.RenewSubscriptions

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RenewSubscriptionsFactory : Function2<Scope, DefinitionParameters, RenewSubscriptions> {
  /**
   * Ignores params. A missing HomeRepository definition makes scope.get throw before construction.
   */
  override fun invoke(scope: Scope, params: DefinitionParameters): RenewSubscriptions =
      RenewSubscriptions(scope.get<HomeRepository>())
}
