/*
 * Acts as the Koin factory for EditAdditionalDataViewModel, fetching its save, delete and profile
 * use cases from the scope each time a new instance is needed.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.main.home.usecase.GetProfile
import com.mivelio.wory.ui.main.sizes.additional.additional.EditAdditionalDataViewModel
import com.mivelio.wory.ui.main.sizes.additional.additional.usecase.DeleteAdditionalData
import com.mivelio.wory.ui.main.sizes.additional.additional.usecase.SaveAdditionalData
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EditAdditionalDataViewModelDefinition : Function2<Scope, DefinitionParameters, EditAdditionalDataViewModel> {
  /**
   * Arguments are positional, so the lookups must follow the constructor's order.
   */
  override fun invoke(viewModel: Scope, parameters: DefinitionParameters): EditAdditionalDataViewModel =
      EditAdditionalDataViewModel(viewModel.get<SaveAdditionalData>(), viewModel.get<DeleteAdditionalData>(), viewModel.get<GetProfile>())
}
