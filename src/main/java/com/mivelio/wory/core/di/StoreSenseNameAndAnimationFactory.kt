package com.mivelio.wory.core.di

import com.mivelio.wory.ui.main.home.sens.senses.popup.repository.BelvaNiaRepository
import com.mivelio.wory.ui.main.home.sens.senses.popup.usecase.StoreSenseNameAndAnimation

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds StoreSenseNameAndAnimation with the scope's BelvaNiaRepository. Injection parameters
 * are accepted but have no effect at all.
 */
internal object StoreSenseNameAndAnimationFactory : Function2<Scope, DefinitionParameters, StoreSenseNameAndAnimation> {
  override fun invoke(scope: Scope, params: DefinitionParameters): StoreSenseNameAndAnimation =
      StoreSenseNameAndAnimation(scope.get<BelvaNiaRepository>())
}
