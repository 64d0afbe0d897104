/*
 * Builds a ResendCode instance for Koin, passing it the PhoneInputRepository resolved from the
 * scope.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.login.code.usecase.ResendCode
import com.mivelio.wory.ui.login.phone.repository.PhoneInputRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ResendCodeFactory : Function2<Scope, DefinitionParameters, ResendCode> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ResendCode {
        // Each invoke yields a new ResendCode, and get fails if no PhoneInputRepository is
        // defined.
        return ResendCode(
            scope.get<PhoneInputRepository>()
        )
    }
}
