/*
 * Definition function that returns a new RegistrationFragmentViewModel, resolving its one
 * dependency from the Koin scope it receives.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.login.registration.RegistrationFragmentViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RegistrationFragmentViewModelDefinition : Function2<org.koin.core.scope.Scope, DefinitionParameters, RegistrationFragmentViewModel> {
    override fun invoke(
            p1: Scope,
            p2: DefinitionParameters
    ): RegistrationFragmentViewModel {
        // If the scope cannot resolve that type, the get call throws before the view model exists.
        return RegistrationFragmentViewModel(
                p1.get(),
        )
    }
}
