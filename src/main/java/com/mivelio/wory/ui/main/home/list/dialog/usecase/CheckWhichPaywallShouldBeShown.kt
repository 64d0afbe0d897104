/*
 * Use case that takes no parameters and returns the PaywallType chosen by
 * HomeRepository.checkWhichPaywallShouldBeShown, passing that Result, success or Failure, through
 * unchanged.
 */
package com.mivelio.wory.ui.main.home.list.dialog.usecase

import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.Result
import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.ui.main.home.repository.HomeRepository
import com.mivelio.wory.ui.main.home.sens.senses.popup.types.PaywallType

class CheckWhichPaywallShouldBeShown(private val repository: HomeRepository) : UseCase<PaywallType, UseCase.None>() {

    override suspend fun run(params: None): Result<Failure, PaywallType> {
        return repository.checkWhichPaywallShouldBeShown()
    }
}
