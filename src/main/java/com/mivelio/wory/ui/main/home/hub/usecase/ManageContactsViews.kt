/*
 * Asks the partners-hub repository which ContactsViewsType applies, taking no input. The choice is
 * made inside manageContactsViews, not in this class.
 */
package com.mivelio.wory.ui.main.home.hub.usecase

import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.ui.main.home.hub.model.ContactsViewsType
import com.mivelio.wory.ui.main.home.hub.repository.PartnersHubRepository

class ManageContactsViews(
    private val repository: PartnersHubRepository,
) : UseCase<ContactsViewsType, UseCase.None>() {

    override suspend fun run(params: None) = repository.manageContactsViews()
}
