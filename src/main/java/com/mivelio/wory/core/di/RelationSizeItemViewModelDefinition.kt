/*
 * Creates RelationSizeItemViewModel for Koin through its no-argument constructor; no scope lookup
 * takes place, so it depends on no other definition.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.main.home.friends.sizes.item.RelationSizeItemViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RelationSizeItemViewModelDefinition : Function2<Scope, DefinitionParameters, RelationSizeItemViewModel> {
  override fun invoke(viewModel: Scope, parameters: DefinitionParameters): RelationSizeItemViewModel =
      RelationSizeItemViewModel()
}
