/*
 * Fetches FitnessOptions from the owner's Koin container on every call, passing along the optional
 * qualifier and the lazily built parameters; the class itself keeps no instance.
 */
package com.mivelio.wory.ui.main.home.list

import android.content.ComponentCallbacks
import com.google.android.gms.fitness.FitnessOptions
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class FitnessOptionsInjector(
    private val _owner: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> DefinitionParameters)?,
) : () -> FitnessOptions {
    override fun invoke(): FitnessOptions {
        return _owner.getKoin().get<FitnessOptions>(qualifier, parameters)
    }
}
