/*
 * Koin factory for MainActivityViewModel, the widest definition here: it resolves seven use cases
 * covering tokens, logout, renewal of purchases and subscriptions, and popup checks.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.main.main.MainActivityViewModel
import com.mivelio.wory.ui.main.main.usecase.AddSocialToken
import com.mivelio.wory.ui.main.main.usecase.CheckGoogleSignInPopup
import com.mivelio.wory.ui.main.main.usecase.CheckIsDiscountedPopupShouldBeShown
import com.mivelio.wory.ui.main.main.usecase.Logout
import com.mivelio.wory.ui.main.main.usecase.RenewBuyings
import com.mivelio.wory.ui.main.main.usecase.RenewSubscriptions
import com.mivelio.wory.ui.main.main.usecase.SetFirebaseToken
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MainActivityViewModelDefinition : Function2<Scope, DefinitionParameters, MainActivityViewModel> {
  /**
   * All seven lookups run before the constructor is called, so any unresolved type fails the whole
   * creation; their order must match the constructor's seven parameters exactly.
   */
  override fun invoke(viewModel: Scope, parameters: DefinitionParameters): MainActivityViewModel =
      MainActivityViewModel(viewModel.get<SetFirebaseToken>(), viewModel.get<Logout>(), viewModel.get<RenewBuyings>(), viewModel.get<RenewSubscriptions>(), viewModel.get<CheckGoogleSignInPopup>(), viewModel.get<AddSocialToken>(), viewModel.get<CheckIsDiscountedPopupShouldBeShown>())
}
