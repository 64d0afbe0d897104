package app.ui.modifier

import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.ui.Modifier

/** Keeps a screen's top bar below the status bar. */
fun Modifier.screenPadding() = statusBarsPadding()
