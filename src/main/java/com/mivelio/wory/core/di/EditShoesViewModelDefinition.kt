/*
 * Koin factory for EditShoesViewModel, resolving GetProfile and SaveShoes from the scope on every
 * creation; if either type has no definition, Koin throws when this view model is requested.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.main.home.usecase.GetProfile
import com.mivelio.wory.ui.main.sizes.shoes.EditShoesViewModel
import com.mivelio.wory.ui.main.sizes.shoes.usecase.SaveShoes
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EditShoesViewModelDefinition : Function2<Scope, DefinitionParameters, EditShoesViewModel> {
  override fun invoke(viewModel: Scope, parameters: DefinitionParameters): EditShoesViewModel =
      EditShoesViewModel(viewModel.get<GetProfile>(), viewModel.get<SaveShoes>())
}
