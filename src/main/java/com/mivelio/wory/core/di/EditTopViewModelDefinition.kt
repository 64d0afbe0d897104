/*
 * Koin factory for EditTopViewModel that pulls GetProfile and SaveTop from the scope, profile
 * reader first, and constructs a new instance each time Koin calls it.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.main.home.usecase.GetProfile
import com.mivelio.wory.ui.main.sizes.top.EditTopViewModel
import com.mivelio.wory.ui.main.sizes.top.usecase.SaveTop
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EditTopViewModelDefinition : Function2<Scope, DefinitionParameters, EditTopViewModel> {
  override fun invoke(viewModel: Scope, parameters: DefinitionParameters): EditTopViewModel =
      EditTopViewModel(viewModel.get<GetProfile>(), viewModel.get<SaveTop>())
}
