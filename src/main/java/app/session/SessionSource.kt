package app.session

import android.content.Context

/** The running app's session facts: [current] is its version name, shown under the profile. */
class SessionSource(private val context: Context) {
    fun current(): String = context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
}
