/*
 * Creates RequestGeneratePackParams from two scope lookups, SendSensesRepository and then
 * PackUtils, passed in that constructor order.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.core.utils.PackUtils
import com.mivelio.wory.ui.main.home.sens.repository.SendSensesRepository
import com.mivelio.wory.ui.main.home.sens.usecase.RequestGeneratePackParams

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RequestGeneratePackParamsFactory : Function2<Scope, DefinitionParameters, RequestGeneratePackParams> {
  /**
   * If either lookup fails, scope.get throws and no instance is built. params is ignored.
   */
  override fun invoke(scope: Scope, params: DefinitionParameters): RequestGeneratePackParams =
      RequestGeneratePackParams(scope.get<SendSensesRepository>(), scope.get<PackUtils>())
}
