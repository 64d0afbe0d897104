/*
 * Sends a list of SendingContactModel to the partners-hub repository and returns the SyncedContact
 * list it reports. The result is wrapped in Result, so a Failure reaches the caller in place of
 * the list.
 */
package com.mivelio.wory.ui.main.home.hub.usecase

import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.Result
import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.core.model.SendingContactModel
import com.mivelio.wory.ui.main.home.hub.model.SyncedContact
import com.mivelio.wory.ui.main.home.hub.repository.PartnersHubRepository

class SyncContacts(
    private val repository: PartnersHubRepository,
) : UseCase<List<SyncedContact>, SyncContacts.SyncContactsParams>() {

    override suspend fun run(params: SyncContactsParams): Result<Failure, List<SyncedContact>> =
        repository.syncContacts(params.contacts)

    /**
     * The list goes to the repository unchanged, so an empty list is not filtered out here.
     */
    data class SyncContactsParams(val contacts: List<SendingContactModel>)
}
