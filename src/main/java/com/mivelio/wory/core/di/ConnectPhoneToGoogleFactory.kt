/*
 * Builds a ConnectPhoneToGoogle use case for Koin, wiring in the OnboardingRepository resolved
 * from the calling scope.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.login.onboarding.repository.OnboardingRepository
import com.mivelio.wory.ui.login.phone.usecase.ConnectPhoneToGoogle

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ConnectPhoneToGoogleFactory : Function2<Scope, DefinitionParameters, ConnectPhoneToGoogle> {
  /**
   * Koin throws if OnboardingRepository has no definition reachable from _this, so that
   * repository's definition must be loaded first.
   */
  override fun invoke(_this: Scope, it: DefinitionParameters): ConnectPhoneToGoogle = ConnectPhoneToGoogle(
    _this.get(
      clazz = OnboardingRepository::class,
    ),
  )
}
