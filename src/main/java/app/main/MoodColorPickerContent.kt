/*
 * Lets a navigation graph render MoodColorPicker by invoking this object with the destination's
 * scope and entry; neither is used, and only the controller reaches the picker.
 */
package main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.moodcolor.MoodColorPicker

class PickColorScreenContent(
    private val content: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        MoodColorPicker(content)
    }
}
