/*
 * Builds a Logout instance for Koin, passing it the MainRepository resolved from the scope.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.main.main.repository.MainRepository
import com.mivelio.wory.ui.main.main.usecase.Logout
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LogoutFactory : Function2<Scope, DefinitionParameters, Logout> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Logout {
        // A new Logout is made on each invoke, and get fails if no MainRepository can be resolved.
        return Logout(
            scope.get<MainRepository>(),
        )
    }
}
