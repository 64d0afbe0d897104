// Stand-in for the Lokalise SDK (not served), which updates the app's strings over the air from
// Lokalise's servers. Here nothing is fetched: the app shows the strings it ships with; setLocale
// applies the picked language to the process default and to the activity's resources.
package com.lokalise.sdk

import android.app.Activity
import android.content.Context
import java.util.Locale

object Lokalise {
    fun init(context: Context, sdkToken: String, projectId: String) {}

    fun setPreRelease(preRelease: Boolean) {}

    fun updateTranslations() {}

    fun setLocale(language: String, activity: Activity) {
        val locale = Locale.forLanguageTag(language.replace('_', '-'))
        Locale.setDefault(locale)
        val configuration = activity.resources.configuration.apply { setLocale(locale) }
        @Suppress("DEPRECATION")
        activity.resources.updateConfiguration(configuration, activity.resources.displayMetrics)
    }
}
