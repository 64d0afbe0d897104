/*
 * Koin factory for EditFingerViewModel: resolves SaveFinger and GetProfile from the scope and
 * passes them in constructor order; registered by viewModelModule alongside the other size
 * editors.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.main.home.usecase.GetProfile
import com.mivelio.wory.ui.main.sizes.rings.finger.EditFingerViewModel
import com.mivelio.wory.ui.main.sizes.rings.finger.usecase.SaveFinger
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EditFingerViewModelDefinition : Function2<Scope, DefinitionParameters, EditFingerViewModel> {
  override fun invoke(viewModel: Scope, parameters: DefinitionParameters): EditFingerViewModel =
      EditFingerViewModel(viewModel.get<SaveFinger>(), viewModel.get<GetProfile>())
}
