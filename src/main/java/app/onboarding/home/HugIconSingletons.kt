/*
 * Holds a reusable composable lambda that draws the ic_hug drawable as a 32 dp image with no
 * content description, marking it decorative for accessibility services.
 */
package app.onboarding.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.mivelio.wory.R

internal val HugIconContent: @Composable () -> Unit = {
    Image(
        painter = painterResource(id = R.drawable.ic_hug),
        contentDescription = null,
        modifier = Modifier.size(32.dp)
    )
}
