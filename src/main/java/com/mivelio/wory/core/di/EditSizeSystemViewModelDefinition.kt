/*
 * Builds EditSizeSystemViewModel for Koin from GetProfile, SetSizeSystem and
 * SubscribeToProfileUpdates, looked up in constructor order; the last is the same type the height
 * editor resolves, so both draw on one definition.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.main.home.hub.usecase.SubscribeToProfileUpdates
import com.mivelio.wory.ui.main.home.usecase.GetProfile
import com.mivelio.wory.ui.main.sizes.size.EditSizeSystemViewModel
import com.mivelio.wory.ui.main.sizes.size.usecase.SetSizeSystem
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EditSizeSystemViewModelDefinition : Function2<Scope, DefinitionParameters, EditSizeSystemViewModel> {
  override fun invoke(viewModel: Scope, parameters: DefinitionParameters): EditSizeSystemViewModel =
      EditSizeSystemViewModel(viewModel.get<GetProfile>(), viewModel.get<SetSizeSystem>(), viewModel.get<SubscribeToProfileUpdates>())
}
