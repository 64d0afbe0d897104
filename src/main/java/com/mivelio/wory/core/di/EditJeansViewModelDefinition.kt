/*
 * Koin factory for EditJeansViewModel that resolves SaveJeans and GetProfile from the scope and
 * passes them positionally, save use case first, as the constructor expects.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.main.home.usecase.GetProfile
import com.mivelio.wory.ui.main.sizes.jeans.EditJeansViewModel
import com.mivelio.wory.ui.main.sizes.jeans.usecase.SaveJeans
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EditJeansViewModelDefinition : Function2<Scope, DefinitionParameters, EditJeansViewModel> {
  override fun invoke(viewModel: Scope, parameters: DefinitionParameters): EditJeansViewModel =
      EditJeansViewModel(viewModel.get<SaveJeans>(), viewModel.get<GetProfile>())
}
