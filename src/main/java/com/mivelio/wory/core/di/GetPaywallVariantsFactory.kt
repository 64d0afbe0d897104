/*
 * Creates GetPaywallVariants with no constructor arguments. The scope and parameters are accepted
 * only to fit the Function2 definition shape.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.main.home.sens.senses.popup.usecase.GetPaywallVariants

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetPaywallVariantsFactory : Function2<Scope, DefinitionParameters, GetPaywallVariants> {
  override fun invoke(scope: Scope, params: DefinitionParameters): GetPaywallVariants =
      GetPaywallVariants()
}
