/*
 * Adjusts the app's display density when the user has changed the system display size.
 * recreateBaseContext returns either the original Context or one built from a copied Configuration
 * with a new densityDpi, chosen by findDensityDpCanFitScreen from a table that depends on the API
 * level. resetActivityScaleToNorm separately forces the font scale to 1 and writes new metrics
 * into the activity's resources.
 */
package com.mivelio.wory.core.utils

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.provider.Settings
import android.util.DisplayMetrics
import timber.log.Timber

class ResolutionHelper {
    /**
     * Returns baseContext unchanged below API N, or when the current density already equals
     * DENSITY_DEVICE_STABLE.
     */
    fun recreateBaseContext(baseContext: Context): Context {

        var mContext = baseContext

        // Set strange density if needed
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            val resources = baseContext.resources

            // Get config
            val displayMetrics = resources.displayMetrics
            // Works on a copy, so the resources' own configuration object is not changed.
            val newContextConfiguration = Configuration(resources.configuration)

            Timber.v("attachBaseContext: currentDensityDp: ${newContextConfiguration.densityDpi} widthPixels: ${displayMetrics.widthPixels}  deviceDefault: ${DisplayMetrics.DENSITY_DEVICE_STABLE}")
            // Check for modifying config
            if (displayMetrics.densityDpi != DisplayMetrics.DENSITY_DEVICE_STABLE) {
                // We modify only if the user changed the display size on the device
                if (Settings.Global.getString(
                        baseContext.contentResolver, "display_size_forced"
                    ) != null
                ) {
                    Timber.v("attachBaseContext: This device supports screen resolution changes")

                    // A stable density of 420 dpi gives 420 / 160 = 2.625.
                    val defaultDensity =
                        DisplayMetrics.DENSITY_DEVICE_STABLE.toFloat() / DisplayMetrics.DENSITY_DEFAULT.toFloat()

                    // Converts the screen width to dp at the stable density. For example, 1080 px
                    // / 2.625 ≈ 411.4 dp, which toInt turns into 411; that width is then used as
                    // the lookup value for the density table.
                    val defaultScreenWidthDp = displayMetrics.widthPixels / defaultDensity
                    Timber.v("attachBaseContext: defaultDensity: $defaultDensity defaultScreenWidthDp: $defaultScreenWidthDp")
                    newContextConfiguration.densityDpi =
                        findDensityDpCanFitScreen(defaultScreenWidthDp.toInt())
                } else {
                    // Without a forced display size, the density falls back to the device's stable
                    // value.
                    newContextConfiguration.densityDpi = DisplayMetrics.DENSITY_DEVICE_STABLE
                }
                Timber.v("attachBaseContext: result: %s", newContextConfiguration.densityDpi)
                // createConfigurationContext builds a new Context carrying the changed densityDpi;
                // baseContext itself keeps its old configuration.
                mContext = baseContext.createConfigurationContext(newContextConfiguration)
            }
        }

        return mContext
    }

    /**
     * Chooses the density table for the API level: P and later, N_MR1 and later, otherwise N. It
     * then returns the first entry strictly greater than densityDp, capped at the last entry.
     */
    private fun findDensityDpCanFitScreen(densityDp: Int): Int {
        val ORDERED_DENSITY_DP_N =
            intArrayOf(120, 160, 213, 240, 280, 320, 360, 400, 420, 480, 560, 640)
        val ORDERED_DENSITY_DP_N_MR1 =
            intArrayOf(120, 160, 213, 240, 260, 280, 320, 340, 360, 400, 420, 480, 560, 640)
        val ORDERED_DENSITY_DP_P =
            intArrayOf(120, 160, 213, 240, 260, 280, 320, 340, 360, 400, 420, 440, 480, 560, 640)

        val mDensities = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> ORDERED_DENSITY_DP_P
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 -> ORDERED_DENSITY_DP_N_MR1
            else -> ORDERED_DENSITY_DP_N
        }

        // First density above the given value, or the largest one
        var i = 0
        // The size − 1 bound keeps i inside the array. With the P table, 411 stops at 420 and 420
        // moves on to 440. 100 stays at index 0 and returns 120, while 700 stops at the last index
        // and returns 640.
        while (i < mDensities.size - 1 && densityDp >= mDensities[i]) {
            i++
        }

        val newDpDensity = mDensities[i]
        return newDpDensity
    }

    /**
     * Changes the activity's current configuration object in place and pushes it back through
     * updateConfiguration.
     */
    fun resetActivityScaleToNorm(activity: Activity) {
        val config = activity.resources.configuration
        // fontScale must be set before the scaledDensity line, because that line reads it; with
        // 1.0 the scaled density equals the density.
        config.fontScale = 1.0f
        val metrics = DisplayMetrics()
        activity.windowManager.
                defaultDisplay.getMetrics(metrics)
        metrics.scaledDensity = config.fontScale * metrics.density
        // Takes the density from the horizontal physical dpi (xdpi), truncated to Int, rather than
        // from the density value.
        config.densityDpi = activity.resources.displayMetrics.xdpi.toInt()
        activity.baseContext.resources.updateConfiguration(config, metrics)
    }
}
