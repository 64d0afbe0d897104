/*
 * Creates RequestPackUpdates from two stores resolved in the Koin scope, UserStore first and
 * SensesAnimationsStore second.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.core.store.SensesAnimationsStore
import com.mivelio.wory.core.store.UserStore
import com.mivelio.wory.ui.main.home.sens.senses.popup.usecase.RequestPackUpdates

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RequestPackUpdatesFactory : Function2<Scope, DefinitionParameters, RequestPackUpdates> {
  /**
   * The arguments follow the constructor's order. params is not read, and each call yields a new
   * object.
   */
  override fun invoke(scope: Scope, params: DefinitionParameters): RequestPackUpdates =
      RequestPackUpdates(scope.get<UserStore>(), scope.get<SensesAnimationsStore>())
}
