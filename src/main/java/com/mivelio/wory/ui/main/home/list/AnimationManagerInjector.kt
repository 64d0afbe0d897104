/*
 * Fetches an AnimationManager from the owner's Koin container on every call, passing along the
 * optional qualifier and the lazily built parameters; the class itself keeps no instance between
 * calls.
 */
package com.mivelio.wory.ui.main.home.list

import android.content.ComponentCallbacks
import com.mivelio.wory.core.managers.AnimationManager
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class AnimationManagerInjector(
    private val _owner: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> DefinitionParameters)?,
) : () -> AnimationManager {
    override fun invoke(): AnimationManager {
        return _owner.getKoin().get<AnimationManager>(qualifier, parameters)
    }
}
