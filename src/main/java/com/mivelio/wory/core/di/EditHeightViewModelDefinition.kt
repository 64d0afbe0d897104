/*
 * Koin factory for EditHeightViewModel, which receives SubscribeToProfileUpdates in addition to
 * SaveHeight and GetProfile. All three are resolved from the calling scope, in constructor order,
 * whenever Koin creates a new instance.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.main.home.hub.usecase.SubscribeToProfileUpdates
import com.mivelio.wory.ui.main.home.usecase.GetProfile
import com.mivelio.wory.ui.main.sizes.height.EditHeightViewModel
import com.mivelio.wory.ui.main.sizes.height.usecase.SaveHeight
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EditHeightViewModelDefinition : Function2<Scope, DefinitionParameters, EditHeightViewModel> {
  override fun invoke(viewModel: Scope, parameters: DefinitionParameters): EditHeightViewModel =
      EditHeightViewModel(viewModel.get<SaveHeight>(), viewModel.get<GetProfile>(), viewModel.get<SubscribeToProfileUpdates>())
}
