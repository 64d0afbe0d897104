/*
 * Builds a PartnersHubFragmentViewModel; all five constructor dependencies are resolved from the
 * Koin scope given as the first argument.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.main.home.hub.list.PartnersHubFragmentViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PartnersHubFragmentViewModelDefinition : Function2<Scope, DefinitionParameters, PartnersHubFragmentViewModel> {
    override fun invoke(
            p1: Scope,
            p2: DefinitionParameters
    ): PartnersHubFragmentViewModel {
        // Argument order follows the constructor, and each call infers its type from the matching
        // parameter, so reordering parameters needs no change here.
        return PartnersHubFragmentViewModel(
                p1.get(),
                p1.get(),
                p1.get(),
                p1.get(),
                p1.get(),
        )
    }
}
