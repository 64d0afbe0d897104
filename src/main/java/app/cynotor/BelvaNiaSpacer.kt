/*
 * Draws a full-width 1dp line in the divider colour with 16dp padding around it.
 */
package app.cynotor

import androidx.compose.runtime.Composable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import designsystem.Palette

@Composable
fun BelvaNiaSpacer() {
    Spacer(
        Modifier
            .padding(16.dp)
            .height(1.dp)
            .fillMaxWidth()
            .background(Palette.divider),
    )
}
