/*
 * Definition function that builds an AllAdditionalDataViewModel from the Koin scope passed as its
 * first argument.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.main.sizes.additional.list.AllAdditionalDataViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AllAdditionalDataViewModelDefinition : Function2<Scope, DefinitionParameters, AllAdditionalDataViewModel> {
    override fun invoke(
            p1: Scope,
            p2: DefinitionParameters
    ): AllAdditionalDataViewModel {
        // Its one dependency is resolved from that scope by the constructor parameter's type.
        return AllAdditionalDataViewModel(
                p1.get(),
        )
    }
}
