/*
 * Shows a single drawable as a full-size paywall page, inset 24 dp on each side.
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
fun ComingSoonPage() {
    // ContentScale.Fit keeps the aspect ratio and shrinks the image into the padded area without
    // cropping, and any leftover space is split around the center.
    Image(
        painter = painterResource(R.drawable.paywall_coming_soon),
        contentDescription = "coming soon",
        alignment = Alignment.Center,
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp),
        contentScale = ContentScale.Fit
    )
}
