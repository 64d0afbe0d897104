/*
 * Asks the main repository whether the discounted popup should be shown, as a use case that takes
 * no parameters.
 */
package com.mivelio.wory.ui.main.main.usecase

import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.ui.main.main.repository.MainRepository

class CheckIsDiscountedPopupShouldBeShown(private val repository: MainRepository) :
    UseCase<Boolean, UseCase.None>() {
    override suspend fun run(params: None) = repository.checkIsDiscountedPopupShouldBeShown()
}
