/*
 * Koin definition for GoogleSignInViewModel, which receives the close and confirm popup use cases
 * from the scope.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.main.home.list.dialog.GoogleSignInViewModel
import com.mivelio.wory.ui.main.home.list.dialog.usecase.CloseGoogleSignInPopup
import com.mivelio.wory.ui.main.home.list.dialog.usecase.ConfirmGoogleSignInPopup
import org.koin.core.definition.Definition

/**
 * Both arguments are resolved on each run of this lambda, so a missing definition fails here.
 */
val GoogleSignInViewModelDefinition: Definition<GoogleSignInViewModel> = {
    GoogleSignInViewModel(
        get<CloseGoogleSignInPopup>(),
        get<ConfirmGoogleSignInPopup>()
    )
}
