/*
 * Exposes the partners-hub repository's sync-link request as a use case that takes UseCase.None
 * and returns the repository's LinkResponse result directly.
 */
package com.mivelio.wory.ui.main.home.hub.usecase

import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.core.model.LinkResponse
import com.mivelio.wory.ui.main.home.hub.repository.PartnersHubRepository

class GetSyncLink(
    private val syncRepository: PartnersHubRepository,
) : UseCase<LinkResponse, UseCase.None>() {

    override suspend fun run(params: None) =
        syncRepository.getSyncLinkAsync()
}
