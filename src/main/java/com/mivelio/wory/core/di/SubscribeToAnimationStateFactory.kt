/*
 * Builds a SubscribeToAnimationState use case for Koin, supplying the HomeRepository resolved from
 * the current scope.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.main.home.repository.HomeRepository
import com.mivelio.wory.ui.main.home.usecase.SubscribeToAnimationState

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SubscribeToAnimationStateFactory :
  Function2<Scope, DefinitionParameters, SubscribeToAnimationState> {
  /**
   * UpdateAnimationStateFactory also receives HomeRepository, so the two use cases share an
   * instance only if Koin registers that repository as a single.
   */
  override fun invoke(_this: Scope, it: DefinitionParameters): SubscribeToAnimationState =
    SubscribeToAnimationState(
      _this.get(
        clazz = HomeRepository::class,
      ),
    )
}
