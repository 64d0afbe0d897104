/*
 * Builds a ManageContactsViews instance for Koin, passing in the PartnersHubRepository taken from
 * the given scope.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.main.home.hub.repository.PartnersHubRepository
import com.mivelio.wory.ui.main.home.hub.usecase.ManageContactsViews
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ManageContactsViewsFactory : Function2<Scope, DefinitionParameters, ManageContactsViews> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ManageContactsViews {
        // Each invoke makes a new ManageContactsViews, and the lookup fails if no
        // PartnersHubRepository is defined in the scope.
        return ManageContactsViews(
            scope.get<PartnersHubRepository>()
        )
    }
}
