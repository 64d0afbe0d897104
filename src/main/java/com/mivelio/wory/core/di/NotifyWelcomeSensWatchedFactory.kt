/*
 * Builds a NotifyWelcomeSensWatched use case for Koin, giving it the HomeRepository resolved from
 * the calling scope.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.main.home.list.usecase.NotifyWelcomeSensWatched
import com.mivelio.wory.ui.main.home.repository.HomeRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NotifyWelcomeSensWatchedFactory :
  Function2<Scope, DefinitionParameters, NotifyWelcomeSensWatched> {
  /**
   * The use case sits in the home list package but depends on HomeRepository, and a missing
   * definition makes Koin throw here.
   */
  override fun invoke(_this: Scope, it: DefinitionParameters): NotifyWelcomeSensWatched =
    NotifyWelcomeSensWatched(
      _this.get(
        clazz = HomeRepository::class,
      ),
    )
}
