/*
 * Definition function producing an EditPantiesViewModel, whose two dependencies come from the Koin
 * scope it receives.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.main.sizes.panties.EditPantiesViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EditPantiesViewModelDefinition : Function2<org.koin.core.scope.Scope, DefinitionParameters, EditPantiesViewModel> {
    override fun invoke(
            p1: Scope,
            p2: DefinitionParameters
    ): EditPantiesViewModel {
        // If the scope has no definition for either type, the get call throws and no view model is
        // built.
        return EditPantiesViewModel(
                p1.get(),
                p1.get(),
        )
    }
}
