/*
 * Asks BelvaNiaRepository to store the discount paywall show time; it takes no input and returns
 * the repository's result, with UseCase.None as its success type.
 */
package com.mivelio.wory.ui.main.home.sens.senses.popup.usecase

import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.ui.main.home.sens.senses.popup.repository.BelvaNiaRepository

class StoreDiscountPaywallShowTime(
    private val repository: BelvaNiaRepository,
) : UseCase<UseCase.None, UseCase.None>() {
    override suspend fun run(
        params: None
    ) = repository.storeDiscountPaywallShowTime()
}
