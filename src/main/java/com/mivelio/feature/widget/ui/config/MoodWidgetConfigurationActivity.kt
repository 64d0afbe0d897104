/*
 * Configuration screen for the mood widget. It reads the widget id from the launching intent and
 * sets RESULT_OK with that id right away, so any exit counts as confirmed. It then shows
 * MoodWidgetContent inside the app theme.
 */
package com.mivelio.feature.widget.ui.config

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.core.view.WindowCompat

import dagger.hilt.android.AndroidEntryPoint

import darkmode.DarkTheme as AppTheme

@AndroidEntryPoint
class MoodWidgetConfigurationActivity : Hilt_MoodWidgetConfigurationActivity() {

    /**
     * Back simply finishes, and the OK result set in onCreate is returned.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Turning off decor fitting lets the Compose content draw behind the system bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // Missing extras or a missing key both give INVALID_APPWIDGET_ID, and that value is still
        // passed on.
        val appWidgetId = intent?.extras?.getInt(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            AppWidgetManager.INVALID_APPWIDGET_ID
        ) ?: AppWidgetManager.INVALID_APPWIDGET_ID

        setResult(
            Activity.RESULT_OK,
            Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        )

        setContent {
            AppTheme {
                MoodWidgetContent(
                    appWidgetId = appWidgetId,
                    activity = this
                )
            }
        }
    }

}
