/*
 * One shared composable lambda that shows the ic_playing drawable with content description "play",
 * built once and reused.
 */
package app.friends2

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.mivelio.wory.R

internal object PlayIconSingletons {
    val playIconContent: @Composable () -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.ic_playing),
            contentDescription = "play",
        )
    }
}
