/*
 * Builds a CheckIsPurchased use case for Koin, and it needs nothing from the scope.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.main.home.sens.usecase.CheckIsPurchased

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CheckIsPurchasedFactory : Function2<Scope, DefinitionParameters, CheckIsPurchased> {
  /**
   * No lookup happens here, so this factory cannot fail on a missing Koin definition.
   */
  override fun invoke(_this: Scope, it: DefinitionParameters): CheckIsPurchased = CheckIsPurchased()
}
