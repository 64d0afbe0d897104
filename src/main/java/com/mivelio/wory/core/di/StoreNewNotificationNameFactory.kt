package com.mivelio.wory.core.di

import com.mivelio.wory.ui.main.home.sens.senses.popup.repository.BelvaNiaRepository
import com.mivelio.wory.ui.main.home.sens.senses.popup.usecase.StoreNewNotificationName

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Uses the same BelvaNiaRepository lookup as the other custom-sense store factories. The
 * DefinitionParameters argument is ignored.
 */
internal object StoreNewNotificationNameFactory : Function2<Scope, DefinitionParameters, StoreNewNotificationName> {
  override fun invoke(scope: Scope, params: DefinitionParameters): StoreNewNotificationName =
      StoreNewNotificationName(scope.get<BelvaNiaRepository>())
}
