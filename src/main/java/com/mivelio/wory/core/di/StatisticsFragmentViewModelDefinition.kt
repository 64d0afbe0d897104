/*
 * Creates a StatisticsFragmentViewModel when invoked with a Koin scope, resolving both constructor
 * dependencies from it.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.main.statistics.StatisticsFragmentViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object StatisticsFragmentViewModelDefinition : Function2<Scope, DefinitionParameters, StatisticsFragmentViewModel> {
    override fun invoke(
            p1: Scope,
            p2: DefinitionParameters
    ): StatisticsFragmentViewModel {
        // Each call is typed by the constructor parameter it fills, first then second.
        return StatisticsFragmentViewModel(
                p1.get(),
                p1.get(),
        )
    }
}
