/*
 * Creates an AllSizesListViewModel for Koin, resolving GetProfile and SetPurchasedGoods from the
 * requesting scope; viewModelModule registers this object so each request builds an instance this
 * way.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.main.home.list.usecase.SetPurchasedGoods
import com.mivelio.wory.ui.main.home.usecase.GetProfile
import com.mivelio.wory.ui.main.sizes.list.AllSizesListViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AllSizesListViewModelDefinition : Function2<Scope, DefinitionParameters, AllSizesListViewModel> {
  override fun invoke(viewModel: Scope, parameters: DefinitionParameters): AllSizesListViewModel =
      AllSizesListViewModel(viewModel.get<GetProfile>(), viewModel.get<SetPurchasedGoods>())
}
