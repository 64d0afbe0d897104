package app.main

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.moodcolor.MoodColorPicker

/**
 * Ignores the back-stack entry; the picker receives only the nav controller.
 */
fun moodColorPickerContent(
    content: NavHostController,
): @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = {
    MoodColorPicker(content)
}
