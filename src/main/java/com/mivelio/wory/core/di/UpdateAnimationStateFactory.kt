/*
 * Builds an UpdateAnimationState use case for Koin, supplying the HomeRepository resolved from the
 * current scope.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.main.home.repository.HomeRepository
import com.mivelio.wory.ui.main.home.usecase.UpdateAnimationState

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UpdateAnimationStateFactory :
  Function2<Scope, DefinitionParameters, UpdateAnimationState> {
  /**
   * Koin throws if HomeRepository cannot be resolved from _this, so the use case is never built
   * with a missing repository.
   */
  override fun invoke(_this: Scope, it: DefinitionParameters): UpdateAnimationState =
    UpdateAnimationState(
      _this.get(
        clazz = HomeRepository::class,
      ),
    )
}
