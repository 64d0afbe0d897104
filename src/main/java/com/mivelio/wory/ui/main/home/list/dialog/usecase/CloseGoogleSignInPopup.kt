/*
 * Use case with no parameters that delegates to GoogleSignInPopupRepository.cancelPopup and
 * returns its Boolean Result or Failure unchanged, adding no logic of its own.
 */
package com.mivelio.wory.ui.main.home.list.dialog.usecase

import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.Result
import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.ui.main.home.list.dialog.repository.GoogleSignInPopupRepository

class CloseGoogleSignInPopup (private val repository: GoogleSignInPopupRepository) :
    UseCase<Boolean, UseCase.None>() {
    override suspend fun run(params: None): Result<Failure, Boolean> {
        return repository.cancelPopup()
    }

}
