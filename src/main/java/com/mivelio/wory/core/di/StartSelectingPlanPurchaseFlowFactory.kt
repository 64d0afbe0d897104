/*
 * Creates StartSelectingPlanPurchaseFlow with the Android SharedPreferences resolved from the Koin
 * scope rather than with a repository.
 */
package com.mivelio.wory.core.di

import android.content.SharedPreferences

import com.mivelio.wory.ui.main.home.sens.senses.popup.usecase.StartSelectingPlanPurchaseFlow

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object StartSelectingPlanPurchaseFlowFactory : Function2<Scope, DefinitionParameters, StartSelectingPlanPurchaseFlow> {
  /**
   * SharedPreferences must be defined in the scope, otherwise scope.get throws. params is unused.
   */
  override fun invoke(scope: Scope, params: DefinitionParameters): StartSelectingPlanPurchaseFlow =
      StartSelectingPlanPurchaseFlow(scope.get<SharedPreferences>())
}
