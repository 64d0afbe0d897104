/*
 * Returns a new EditShortsViewModel each time it is invoked, taking both constructor dependencies
 * from the given Koin scope.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.main.sizes.shorts.EditShortsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EditShortsViewModelDefinition : Function2<org.koin.core.scope.Scope, DefinitionParameters, EditShortsViewModel> {
    override fun invoke(
            p1: Scope,
            p2: DefinitionParameters
    ): EditShortsViewModel {
        // The types are inferred from the constructor, so none is named here.
        return EditShortsViewModel(
                p1.get(),
                p1.get(),
        )
    }
}
