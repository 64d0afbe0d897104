/*
 * Builds a SetFirebaseToken instance for Koin, passing in the MainRepository resolved from the
 * given scope.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.main.main.repository.MainRepository
import com.mivelio.wory.ui.main.main.usecase.SetFirebaseToken
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SetFirebaseTokenFactory : Function2<Scope, DefinitionParameters, SetFirebaseToken> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SetFirebaseToken {
        // Each invoke makes a new SetFirebaseToken, and get fails if no MainRepository can be
        // resolved.
        return SetFirebaseToken(
            scope.get<MainRepository>()
        )
    }
}
