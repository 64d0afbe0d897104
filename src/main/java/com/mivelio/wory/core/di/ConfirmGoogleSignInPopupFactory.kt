/*
 * Builds a ConfirmGoogleSignInPopup instance for Koin, passing it a GoogleSignInPopupRepository
 * resolved from the scope.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.main.home.list.dialog.repository.GoogleSignInPopupRepository
import com.mivelio.wory.ui.main.home.list.dialog.usecase.ConfirmGoogleSignInPopup
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ConfirmGoogleSignInPopupFactory : Function2<Scope, DefinitionParameters, ConfirmGoogleSignInPopup> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ConfirmGoogleSignInPopup{
        // A new instance is made on every invoke, and it fails if the scope cannot resolve a
        // GoogleSignInPopupRepository.
        return ConfirmGoogleSignInPopup(
            scope.get<GoogleSignInPopupRepository>()
        )
    }
}
