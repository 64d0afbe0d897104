/*
 * Builds a GenerateAnimationsForPreview use case for Koin, supplying the SendSensesRepository
 * resolved from the current scope.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.main.home.sens.repository.SendSensesRepository
import com.mivelio.wory.ui.main.home.sens.usecase.GenerateAnimationsForPreview

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GenerateAnimationsForPreviewFactory :
  Function2<Scope, DefinitionParameters, GenerateAnimationsForPreview> {
  /**
   * The lookup is by class only, with no qualifier, so whichever SendSensesRepository definition
   * Koin holds for that type is injected.
   */
  override fun invoke(_this: Scope, it: DefinitionParameters): GenerateAnimationsForPreview =
    GenerateAnimationsForPreview(
      _this.get(
        clazz = SendSensesRepository::class,
      ),
    )
}
