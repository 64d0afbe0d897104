/*
 * Chooses the app's display locale and builds Resources for a given locale. Ukrainian (uk_UA) is
 * used when the device's default language equals LangType.UK's value. Otherwise English is used.
 * The currentLocale property is recomputed on every read.
 */
package com.mivelio.wory.core.utils

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import com.mivelio.wory.ui.splash.constants.LangType
import java.util.Locale

class LocaleUtils() {

    fun getCurrentLocale(): Locale {
        var locale = Locale.ENGLISH
        if (Locale.getDefault().language == LangType.UK.value) {
            locale = Locale("uk", "UA")
        }
        return locale
    }

    @get:JvmName("currentLocale")
    val currentLocale: Locale get() = getCurrentLocale()

    fun getLocalizedResource(context: Context, desiredLocale: Locale): Resources {
        // The configuration is copied, so the passed context's own resources keep their locale.
        val config = Configuration(context.resources.configuration)
        config.setLocale(desiredLocale)
        var localizedContext = context.createConfigurationContext(config)
        return localizedContext.resources
    }


}
