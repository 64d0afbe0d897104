/*
 * Reports a paywall-variant flag. run ignores its parameters and always succeeds with true, so it
 * never returns an error.
 */
package com.mivelio.wory.ui.main.home.sens.senses.popup.usecase

import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.Result
import com.mivelio.wory.core.interactor.UseCase

class GetPaywallVariants : UseCase<Boolean, UseCase.None>() {

    override suspend fun run(params: None): Result<Failure, Boolean> {

        return Result.success(value = true)
    }
}
