/*
 * Builds a CheckGoogleSignInPopup use case for Koin, supplying the MainRepository resolved from
 * the current scope.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.main.main.repository.MainRepository
import com.mivelio.wory.ui.main.main.usecase.CheckGoogleSignInPopup

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CheckGoogleSignInPopupFactory :
  Function2<Scope, DefinitionParameters, CheckGoogleSignInPopup> {
  /**
   * Resolution goes through Scope.get by class, so a missing MainRepository definition makes Koin
   * throw instead of yielding null.
   */
  override fun invoke(_this: Scope, it: DefinitionParameters): CheckGoogleSignInPopup =
    CheckGoogleSignInPopup(
      _this.get(
        clazz = MainRepository::class,
      ),
    )
}
