/*
 * Creates SendSteps around the ListScreenRepository resolved from the Koin scope.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.main.home.list.repository.ListScreenRepository
import com.mivelio.wory.ui.main.home.list.usecase.SendSteps

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SendStepsFactory : Function2<Scope, DefinitionParameters, SendSteps> {
  /**
   * params is ignored, and each call constructs a new SendSteps.
   */
  override fun invoke(scope: Scope, params: DefinitionParameters): SendSteps =
      SendSteps(scope.get<ListScreenRepository>())
}
