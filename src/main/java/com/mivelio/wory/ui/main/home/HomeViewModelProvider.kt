/*
 * Resolves the HomeFragmentViewModel from the Koin container reached through the given
 * ComponentCallbacks. It performs a fresh lookup with the optional qualifier and parameters each
 * time it is invoked.
 */
package com.mivelio.wory.ui.main.home

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class HomeViewModelProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : (
) -> HomeFragmentViewModel {
    override fun invoke(): HomeFragmentViewModel {
        return callbacks.getKoin().get(
            HomeFragmentViewModel::class,
            qualifier,
            parameters
        )
    }
}
