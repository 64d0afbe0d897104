/*
 * Fetches MoodUtils from the owner's Koin container on every call, passing along the optional
 * qualifier and the lazily built parameters; the class keeps no instance itself.
 */
package com.mivelio.wory.ui.main.home.list

import android.content.ComponentCallbacks
import com.mivelio.wory.core.utils.MoodUtils
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class MoodUtilsInjector(
    private val _owner: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> DefinitionParameters)?,
) : () -> MoodUtils {
    override fun invoke(): MoodUtils {
        return _owner.getKoin().get<MoodUtils>(qualifier, parameters)
    }
}
