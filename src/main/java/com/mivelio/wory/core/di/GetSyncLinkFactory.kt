/*
 * Builds a GetSyncLink instance for Koin, taking the PartnersHubRepository it needs from the given
 * scope.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.main.home.hub.repository.PartnersHubRepository
import com.mivelio.wory.ui.main.home.hub.usecase.GetSyncLink
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetSyncLinkFactory : Function2<Scope, DefinitionParameters, GetSyncLink> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetSyncLink {
        // Each invoke makes a new GetSyncLink, and it fails if the scope lacks a
        // PartnersHubRepository.
        return GetSyncLink(
            scope.get<PartnersHubRepository>()
        )
    }
}
