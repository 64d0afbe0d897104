/*
 * Holds a reusable composable lambda that draws ContentBlock with a modifier from m1_2.k.
 */
package app.settings.profile

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import components.ContentBlock
import w.m1_2

object SettingsProfileComposables {
    val settingsProfileScreenLambda: @Composable () -> Unit = {
        ContentBlock(m1_2.k(Modifier, 1))
    }
}
