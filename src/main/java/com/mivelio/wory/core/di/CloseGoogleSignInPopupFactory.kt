/*
 * Builds a CloseGoogleSignInPopup instance for Koin, supplying the GoogleSignInPopupRepository
 * resolved from the given scope.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.main.home.list.dialog.repository.GoogleSignInPopupRepository
import com.mivelio.wory.ui.main.home.list.dialog.usecase.CloseGoogleSignInPopup
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CloseGoogleSignInPopupFactory : Function2<Scope, DefinitionParameters, CloseGoogleSignInPopup> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CloseGoogleSignInPopup{
        // Each invoke makes a new instance, and it fails if the scope has no
        // GoogleSignInPopupRepository definition.
        return CloseGoogleSignInPopup(
            scope.get<GoogleSignInPopupRepository>()
        )
    }
}
