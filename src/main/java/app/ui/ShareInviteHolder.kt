/*
 * Keeps a single share-icon composable in an object, so the link-share button can reuse the same
 * lambda as its leading icon.
 */
package app.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import designsystem.Palette
import com.mivelio.wory.R

object ShareInviteHolder {
    /**
     * A null contentDescription marks the icon as decorative for accessibility, and the 8dp start
     * padding adds space before the glyph.
     */
    val shareInviteContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_share),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 8.dp),
            tint = Palette.textColor,
        )
    }
}
