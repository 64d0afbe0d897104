package com.mivelio.wory.core.di

import com.mivelio.wory.ui.main.home.sens.senses.popup.repository.BelvaNiaRepository
import com.mivelio.wory.ui.main.home.sens.senses.popup.usecase.StoreNewSense

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds a new StoreNewSense on every invoke around the scope's BelvaNiaRepository. No
 * parameters are read.
 */
internal object StoreNewSenseFactory : Function2<Scope, DefinitionParameters, StoreNewSense> {
  override fun invoke(scope: Scope, params: DefinitionParameters): StoreNewSense =
      StoreNewSense(scope.get<BelvaNiaRepository>())
}
