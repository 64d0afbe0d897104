/*
 * Asks HomeRepository whether the what's-new popup should be shown for the given user and returns
 * its Boolean answer. The decision itself is made in the repository.
 */
package com.mivelio.wory.ui.main.home.usecase

import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.ui.main.home.repository.HomeRepository

class CheckIsWhatIsNewPopupShouldBeShown(private val repository: HomeRepository) : UseCase<Boolean, CheckIsWhatIsNewPopupShouldBeShown.CheckIsWhatIsNewPopupShouldBeShownParams>() {
    override suspend fun run(params: CheckIsWhatIsNewPopupShouldBeShownParams) =
            repository.checkIsWhatIsNewPopupShouldBeShown(params.user)
    data class CheckIsWhatIsNewPopupShouldBeShownParams(val user: UserModel)
}
