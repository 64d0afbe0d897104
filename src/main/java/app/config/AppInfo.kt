package app.config

import android.content.Context

/** The installed app's version, which the API headers carry. */
class AppInfo(private val context: Context) {
    val version: String
        get() = context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
}
