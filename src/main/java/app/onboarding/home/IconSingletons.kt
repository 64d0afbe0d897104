/*
 * Holds a reusable composable lambda that draws mood_excited at 36 dp through UsernameTag; the
 * color literals exceed Int range, so toInt turns them into ARGB ints.
 */
package app.onboarding.home

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.mivelio.wory.R
import app.ui.username.TintedIcon as UsernameTag

internal val MoodIconContent: @Composable () -> Unit = {
    UsernameTag(
        iconRes = R.drawable.mood_excited,
        modifier = Modifier.size(36.dp),
        iconBackground = 0xFFFFDD4D.toInt(),
        iconTint = 0xFF000000.toInt()
    )
}
