/*
 * Builds a SyncContacts instance for Koin, passing it the PartnersHubRepository resolved from the
 * given scope.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.main.home.hub.repository.PartnersHubRepository
import com.mivelio.wory.ui.main.home.hub.usecase.SyncContacts
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SyncContactsFactory : Function2<Scope, DefinitionParameters, SyncContacts> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SyncContacts {
        // A new SyncContacts is made per invoke, and it fails when no PartnersHubRepository is
        // defined in the scope.
        return SyncContacts(
            scope.get<PartnersHubRepository>()
        )
    }
}
