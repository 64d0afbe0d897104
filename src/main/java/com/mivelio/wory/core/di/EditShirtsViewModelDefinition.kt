/*
 * Invoked with a Koin scope, this object returns a new EditShirtsViewModel built from two
 * dependencies.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.main.sizes.shirts.EditShirtsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EditShirtsViewModelDefinition : Function2<org.koin.core.scope.Scope, DefinitionParameters, EditShirtsViewModel> {
    override fun invoke(
            p1: Scope,
            p2: DefinitionParameters
    ): EditShirtsViewModel {
        // Arguments are resolved in order, each against the constructor parameter type at its
        // position.
        return EditShirtsViewModel(
                p1.get(),
                p1.get(),
        )
    }
}
