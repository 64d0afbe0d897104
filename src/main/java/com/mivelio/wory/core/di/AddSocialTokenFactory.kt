/*
 * Builds an AddSocialToken use case for Koin, pulling its only dependency, the MainRepository,
 * from the resolving scope.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.main.main.repository.MainRepository
import com.mivelio.wory.ui.main.main.usecase.AddSocialToken

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AddSocialTokenFactory : Function2<Scope, DefinitionParameters, AddSocialToken> {
  /**
   * Koin throws if no MainRepository definition is reachable from _this.
   */
  override fun invoke(_this: Scope, it: DefinitionParameters): AddSocialToken = AddSocialToken(
    _this.get(
      clazz = MainRepository::class,
    ),
  )
}
