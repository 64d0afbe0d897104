/*
 * Asks the main repository whether the Google sign-in popup should appear, as a use case that
 * needs no input.
 */
package com.mivelio.wory.ui.main.main.usecase

import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.ui.main.main.popup.model.CheckGoogleSignInPopupModel
import com.mivelio.wory.ui.main.main.repository.MainRepository

class CheckGoogleSignInPopup(private val repository: MainRepository) :
    UseCase<CheckGoogleSignInPopupModel, UseCase.None>() {
    override suspend fun run(params: None) = repository.checkIsGoogleSignInPopupShouldBeShown()
}
