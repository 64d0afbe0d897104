/*
 * Definition function that constructs a FeedbackDialogViewModel, resolving its single dependency
 * from the Koin scope passed in.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.main.home.ui.feedback.FeedbackDialogViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FeedbackDialogViewModelDefinition : Function2<Scope, DefinitionParameters, FeedbackDialogViewModel> {
    override fun invoke(
            p1: Scope,
            p2: DefinitionParameters
    ): FeedbackDialogViewModel {
        // Changing that constructor parameter's type changes what is looked up here.
        return FeedbackDialogViewModel(
                p1.get(),
        )
    }
}
