/*
 * Creates RequestShowSentSenseAnimationParams around the HomeRepository held by the Koin scope.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.main.home.repository.HomeRepository
import com.mivelio.wory.ui.main.home.usecase.RequestShowSentSenseAnimationParams

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RequestShowSentSenseAnimationParamsFactory : Function2<Scope, DefinitionParameters, RequestShowSentSenseAnimationParams> {
  /**
   * Each call makes a new instance and leaves params unused. scope.get throws when HomeRepository
   * has no definition.
   */
  override fun invoke(scope: Scope, params: DefinitionParameters): RequestShowSentSenseAnimationParams =
      RequestShowSentSenseAnimationParams(scope.get<HomeRepository>())
}
