/*
 * Builds a GetProfile use case for Koin around the HomeRepository resolved from the calling scope.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.main.home.repository.HomeRepository
import com.mivelio.wory.ui.main.home.usecase.GetProfile

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetProfileFactory : Function2<Scope, DefinitionParameters, GetProfile> {
  /**
   * Koin throws if HomeRepository cannot be resolved from _this.
   */
  override fun invoke(_this: Scope, it: DefinitionParameters): GetProfile = GetProfile(
    _this.get(
      clazz = HomeRepository::class,
    ),
  )
}
