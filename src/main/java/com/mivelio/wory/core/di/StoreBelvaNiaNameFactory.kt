package com.mivelio.wory.core.di

import com.mivelio.wory.ui.main.home.sens.senses.popup.repository.BelvaNiaRepository
import com.mivelio.wory.ui.main.home.sens.senses.popup.usecase.StoreBelvaNiaName

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Wraps the scope's BelvaNiaRepository. A missing repository definition makes this lookup throw
 * before construction.
 */
internal object StoreBelvaNiaNameFactory : Function2<Scope, DefinitionParameters, StoreBelvaNiaName> {
  override fun invoke(scope: Scope, params: DefinitionParameters): StoreBelvaNiaName =
      StoreBelvaNiaName(scope.get<BelvaNiaRepository>())
}
