/*
 * Stores the first-run flag in a private shared-preferences file. The flag reads true until
 * markFirstTimeDone writes false.
 */
package analytics2

import android.content.Context
import androidx.core.content.edit

class SharedPrefsFirstTimeStore(context: Context) : FirstTimeStore {
    private val prefs = context.getSharedPreferences("AnalyticsDataStore", Context.MODE_PRIVATE)
    /**
     * If the key has never been written, the default true is returned, so a fresh install counts
     * as first time.
     */
    override fun isFirstTime() = prefs.getBoolean("KEY_FIRST_TIME", true)
    override fun markFirstTimeDone() = prefs.edit { putBoolean("KEY_FIRST_TIME", false) }
}
