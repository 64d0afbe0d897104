/*
 * Builds a RenewBuyings instance for Koin, passing it the HomeRepository taken from the scope.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.main.home.repository.HomeRepository
import com.mivelio.wory.ui.main.main.usecase.RenewBuyings
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RenewBuyingsFactory : Function2<Scope, DefinitionParameters, RenewBuyings> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RenewBuyings {
        // A new RenewBuyings is made per invoke, and get fails when no HomeRepository is defined.
        return RenewBuyings(
            scope.get<HomeRepository>()
        )
    }
}
