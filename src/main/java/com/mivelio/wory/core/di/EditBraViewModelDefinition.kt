/*
 * Builds an EditBraViewModel when invoked with a Koin scope, filling both constructor arguments
 * from that scope.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.main.sizes.bra.EditBraViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EditBraViewModelDefinition : Function2<org.koin.core.scope.Scope, DefinitionParameters, EditBraViewModel> {
    override fun invoke(
            p1: Scope,
            p2: DefinitionParameters
    ): EditBraViewModel {
        // Each get call takes its type from the constructor parameter in the same position.
        return EditBraViewModel(
                p1.get(),
                p1.get(),
        )
    }
}
