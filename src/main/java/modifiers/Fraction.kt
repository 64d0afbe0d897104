package modifiers

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier

/** Takes that fraction of the room it is given. */
fun Modifier.fraction(fraction: Float): Modifier = fillMaxSize(fraction)
