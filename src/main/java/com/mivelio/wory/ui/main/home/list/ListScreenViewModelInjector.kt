/*
 * Fetches the ListScreenViewModel from the owner's Koin container on every call, passing along the
 * optional qualifier and parameters; the class keeps no instance itself.
 */
package com.mivelio.wory.ui.main.home.list

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class ListScreenViewModelInjector(
    private val _owner: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> DefinitionParameters)?,
) : () -> ListScreenViewModel {
    override fun invoke(): ListScreenViewModel {
        return _owner.getKoin().get<ListScreenViewModel>(qualifier, parameters)
    }
}
