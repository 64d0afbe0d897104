/*
 * Builds a new RelationsRingsListViewModel each time it is invoked; the constructor takes no
 * arguments, so neither the Koin scope nor the definition parameters are read.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.main.home.friends.sizes.rings.RelationsRingsListViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RelationsRingsListViewModelDefinition : Function2<org.koin.core.scope.Scope, DefinitionParameters, RelationsRingsListViewModel> {
    override fun invoke(
            p1: Scope,
            p2: DefinitionParameters
    ): RelationsRingsListViewModel {
        return RelationsRingsListViewModel(
        )
    }
}
