/*
 * Shows the dark-theme preview drawable as a paywall page that fills its parent with a 24 dp
 * inset.
 */
package app.paywall4

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.mivelio.wory.R

@Composable
fun DarkModePage() {
    // Same sizing as ComingSoonPage: the image fits inside the padded area, centered and never
    // cropped.
    Image(
        painter = painterResource(R.drawable.paywall_dark_theme_preview),
        contentDescription = "dark mode",
        alignment = Alignment.Center,
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp),
        contentScale = ContentScale.Fit
    )
}
