/*
 * Supplies EditPantsViewModel to Koin; GetProfile is resolved before SavePants here, the reverse
 * of the jeans definition, because each call follows its own constructor's parameter order.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.main.home.usecase.GetProfile
import com.mivelio.wory.ui.main.sizes.pants.EditPantsViewModel
import com.mivelio.wory.ui.main.sizes.pants.usecase.SavePants
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EditPantsViewModelDefinition : Function2<Scope, DefinitionParameters, EditPantsViewModel> {
  override fun invoke(viewModel: Scope, parameters: DefinitionParameters): EditPantsViewModel =
      EditPantsViewModel(viewModel.get<GetProfile>(), viewModel.get<SavePants>())
}
