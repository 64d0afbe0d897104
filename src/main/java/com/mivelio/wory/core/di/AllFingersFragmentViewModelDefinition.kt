/*
 * Definition function that builds an AllFingersFragmentViewModel from the Koin scope it is invoked
 * with.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.main.sizes.rings.list.AllFingersFragmentViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AllFingersFragmentViewModelDefinition : Function2<Scope, DefinitionParameters, AllFingersFragmentViewModel> {
    override fun invoke(
            p1: Scope,
            p2: DefinitionParameters
    ): AllFingersFragmentViewModel {
        // The single argument is whatever the scope resolves for that constructor parameter's
        // type.
        return AllFingersFragmentViewModel(
                p1.get(),
        )
    }
}
