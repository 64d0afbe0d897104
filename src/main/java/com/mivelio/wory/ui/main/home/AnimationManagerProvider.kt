/*
 * Resolves an AnimationManager from the Koin container reached through the given
 * ComponentCallbacks. As a no-argument function, it looks the instance up on every call and
 * forwards the optional qualifier and parameters.
 */
package com.mivelio.wory.ui.main.home

import android.content.ComponentCallbacks
import com.mivelio.wory.core.managers.AnimationManager
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class AnimationManagerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : (
) -> AnimationManager {
    override fun invoke(): AnimationManager {
        return callbacks.getKoin().get(
            AnimationManager::class,
            qualifier,
            parameters
        )
    }
}
