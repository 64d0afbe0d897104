/*
 * Builds a MoodDialogViewModel from a Koin scope, which must be able to provide all three
 * constructor dependencies.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.main.home.list.dialog.MoodDialogViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MoodDialogViewModelDefinition : Function2<Scope, DefinitionParameters, MoodDialogViewModel> {
    override fun invoke(
            p1: Scope,
            p2: DefinitionParameters
    ): MoodDialogViewModel {
        // Each of the three get calls is resolved by the type of the parameter in the same
        // position.
        return MoodDialogViewModel(
                p1.get(),
                p1.get(),
                p1.get(),
        )
    }
}
