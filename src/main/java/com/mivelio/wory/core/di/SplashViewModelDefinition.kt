/*
 * Koin factory for SplashViewModel whose only dependency, the SetRelation use case, is resolved
 * from the scope each time an instance is created.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.splash.SplashViewModel
import com.mivelio.wory.ui.splash.usecase.SetRelation
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SplashViewModelDefinition : Function2<Scope, DefinitionParameters, SplashViewModel> {
  override fun invoke(viewModel: Scope, parameters: DefinitionParameters): SplashViewModel =
      SplashViewModel(viewModel.get<SetRelation>())
}
