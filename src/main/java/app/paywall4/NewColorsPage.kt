/*
 * Shows the new-colors drawable as a paywall page, centered and fitted.
 */
package app.paywall4

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.mivelio.wory.R

@Composable
fun NewColorsPage() {
    // No size modifier is passed, so the image takes its intrinsic size within the parent's
    // constraints instead of filling it.
    Image(
        painter = painterResource(R.drawable.paywall_new_colors),
        contentDescription = "new colors",
        alignment = Alignment.Center,
        contentScale = ContentScale.Fit
    )
}
