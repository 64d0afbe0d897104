/*
 * Builds an InviteContact instance for Koin, supplying the PartnersHubRepository resolved from the
 * given scope.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.main.home.hub.repository.PartnersHubRepository
import com.mivelio.wory.ui.main.home.hub.usecase.InviteContact
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object InviteContactFactory : Function2<Scope, DefinitionParameters, InviteContact> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): InviteContact {
        // Every invoke makes a new InviteContact, and it fails when no PartnersHubRepository
        // definition is reachable.
        return InviteContact(
            scope.get<PartnersHubRepository>()
        )
    }
}
