/*
 * Definition function that builds a SensesPackPopupViewModel, pulling all seven of its constructor
 * dependencies from the Koin scope it is invoked with.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.main.home.sens.senses.SensesPackPopupViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SensesPackPopupViewModelDefinition : Function2<Scope, DefinitionParameters, SensesPackPopupViewModel> {
    override fun invoke(
            p1: Scope,
            p2: DefinitionParameters
    ): SensesPackPopupViewModel {
        // The seven get calls map one to one onto the constructor parameters, each resolved by
        // that parameter's type.
        return SensesPackPopupViewModel(
                p1.get(),
                p1.get(),
                p1.get(),
                p1.get(),
                p1.get(),
                p1.get(),
                p1.get(),
        )
    }
}
