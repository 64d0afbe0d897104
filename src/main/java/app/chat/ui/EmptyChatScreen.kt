/*
 * Draws the chat's empty state: a yellow rounded card holding a centered title and subtitle from
 * string resources, spaced 16dp apart. The caller's modifier is applied first, so anything it sets
 * sits outside the card's own 32dp bottom margin and background. SenseRouter shows this view for
 * Gap items.
 */
package app.chat.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.textfield.AppColors
import app.ui.textfield.AppShapes
import app.ui.textfield.AppTypography
import com.mivelio.wory.R

/**
 * EmptyChatScreen - Renders the empty state when there are no messages
 */
internal object EmptyChatScreen {
    
    @Composable
    internal fun renderEmptyState(
        modifier: Modifier = Modifier,
    ) {
        // Order matters: the bottom padding comes before background, so the 32dp gap lies outside
        // the yellow card, while the 16dp padding after background insets the text inside it.
        Column(
            modifier = modifier
                .fillMaxWidth()
                .padding(bottom = 32.dp)
                .background(Color(0xFFFFD900), AppShapes.card)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // The explicit color and lineHeight take precedence over the matching values in
            // AppTypography.title.
            Text(
                text = stringResource(id = R.string.chat_empty_title),
                modifier = Modifier.fillMaxWidth(),
                color = AppColors.textPrimary,
                textAlign = TextAlign.Center,
                lineHeight = 16.sp,
                style = AppTypography.title
            )
            Text(
                text = stringResource(id = R.string.chat_empty_subtitle),
                modifier = Modifier.fillMaxWidth(),
                color = AppColors.textSecondary,
                textAlign = TextAlign.Center,
                lineHeight = 12.sp,
                style = AppTypography.body
            )
        }
    }
}
