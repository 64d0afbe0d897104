/*
 * Builds a RequestGooglePopup instance for Koin, supplying the ListScreenRepository resolved from
 * the given scope.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.main.home.list.repository.ListScreenRepository
import com.mivelio.wory.ui.main.home.list.usecase.RequestGooglePopup
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RequestGooglePopupFactory : Function2<Scope, DefinitionParameters, RequestGooglePopup> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RequestGooglePopup {
        // Every invoke makes a new RequestGooglePopup, and it fails if no ListScreenRepository can
        // be resolved.
        return RequestGooglePopup(
            scope.get<ListScreenRepository>()
        )
    }
}
