/*
 * Produces the grid's first item, an empty spacer that reserves room for the header drawn on top
 * of the grid.
 */
package app.moodcolor

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The spacer is padded by the status bar inset and is size plus 56 dp tall, so a size of 214.4 dp
 * gives 270.4 dp.
 */
internal fun HeaderSpacer(size: Dp): @Composable LazyGridItemScope.() -> Unit = {
    Spacer(
        Modifier
            .statusBarsPadding()
            .height(size + 56.dp)
    )
}
