/*
 * Creates GenerateCustomSensAnimations with no dependencies, so neither the scope nor the
 * parameters are consulted.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.main.home.sens.senses.popup.usecase.GenerateCustomSensAnimations

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GenerateCustomSensAnimationsFactory : Function2<Scope, DefinitionParameters, GenerateCustomSensAnimations> {
  /**
   * Every call returns a fresh instance rather than a shared one.
   */
  override fun invoke(scope: Scope, params: DefinitionParameters): GenerateCustomSensAnimations =
      GenerateCustomSensAnimations()
}
