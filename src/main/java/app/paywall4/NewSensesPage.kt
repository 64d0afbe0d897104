/*
 * Shows the fresh-senses drawable as a paywall page, centered and fitted.
 */
package app.paywall4

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.mivelio.wory.R

@Composable
fun NewSensesPage() {
    // Unlike the dark-mode and coming-soon pages, there is no padding or fillMaxSize, so the image
    // keeps its intrinsic size.
    Image(
        painter = painterResource(R.drawable.paywall_fresh_senses),
        contentDescription = "new senses",
        alignment = Alignment.Center,
        contentScale = ContentScale.Fit
    )
}
