/*
 * Builds a SendCode instance for Koin, passing it the CodeFragmentRepository taken from the scope.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.login.code.repository.CodeFragmentRepository
import com.mivelio.wory.ui.login.code.usecase.SendCode
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SendCodeFactory : Function2<Scope, DefinitionParameters, SendCode> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SendCode {
        // A new SendCode is made on every invoke, and it fails when the scope lacks a
        // CodeFragmentRepository.
        return SendCode(
            scope.get<CodeFragmentRepository>()
        )
    }
}
