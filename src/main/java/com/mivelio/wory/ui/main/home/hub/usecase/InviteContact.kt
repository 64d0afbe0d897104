/*
 * Forwards an invitation for a single SyncedContact to the partners-hub repository's sendInvite
 * and returns its mapped invite response as the result.
 */
package com.mivelio.wory.ui.main.home.hub.usecase

import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.ui.main.home.hub.model.MappedInviteUserResponseModel
import com.mivelio.wory.ui.main.home.hub.model.SyncedContact
import com.mivelio.wory.ui.main.home.hub.repository.PartnersHubRepository

class InviteContact(
    private val repository: PartnersHubRepository
) : UseCase<MappedInviteUserResponseModel, InviteContact.InviteContactParams>() {

    override suspend fun run(params: InviteContactParams) =
        repository.sendInvite(params.contact)

    /**
     * Each call carries exactly one contact.
     */
    data class InviteContactParams(val contact: SyncedContact)
}
