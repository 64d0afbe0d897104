/*
 * Builds EditHatsViewModel for Koin from two scope lookups, GetProfile then SaveHats, matching the
 * constructor's order; viewModelModule hands this object to viewModel() as its definition.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.main.home.usecase.GetProfile
import com.mivelio.wory.ui.main.sizes.hats.EditHatsViewModel
import com.mivelio.wory.ui.main.sizes.hats.usecase.SaveHats
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EditHatsViewModelDefinition : Function2<Scope, DefinitionParameters, EditHatsViewModel> {
  override fun invoke(viewModel: Scope, parameters: DefinitionParameters): EditHatsViewModel =
      EditHatsViewModel(viewModel.get<GetProfile>(), viewModel.get<SaveHats>())
}
