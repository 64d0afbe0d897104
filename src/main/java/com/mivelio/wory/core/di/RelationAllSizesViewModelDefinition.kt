/*
 * Koin factory for RelationAllSizesViewModel; its constructor takes no arguments, so nothing is
 * resolved from the scope.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.main.home.friends.sizes.list.RelationAllSizesViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RelationAllSizesViewModelDefinition : Function2<Scope, DefinitionParameters, RelationAllSizesViewModel> {
  override fun invoke(viewModel: Scope, parameters: DefinitionParameters): RelationAllSizesViewModel =
      RelationAllSizesViewModel()
}
