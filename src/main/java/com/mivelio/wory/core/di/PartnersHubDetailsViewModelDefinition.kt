/*
 * Definition function that creates a PartnersHubDetailsViewModel, taking its two dependencies from
 * the Koin scope it is invoked with.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.main.home.hub.details.PartnersHubDetailsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PartnersHubDetailsViewModelDefinition : Function2<Scope, DefinitionParameters, PartnersHubDetailsViewModel> {
    override fun invoke(
            p1: Scope,
            p2: DefinitionParameters
    ): PartnersHubDetailsViewModel {
        // Adding a constructor parameter needs another get call here.
        return PartnersHubDetailsViewModel(
                p1.get(),
                p1.get(),
        )
    }
}
