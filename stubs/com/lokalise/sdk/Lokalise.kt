// Stand-in for the Lokalise SDK (not served), which updates the app's strings over the air from
// Lokalise's servers. Here nothing is fetched: the app shows the strings it ships with.
package com.lokalise.sdk

import android.content.Context

object Lokalise {
    fun init(context: Context, sdkToken: String, projectId: String) {}

    fun setPreRelease(preRelease: Boolean) {}

    fun updateTranslations() {}
}
