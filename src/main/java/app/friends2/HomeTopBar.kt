/*
 * Draws a 56 dp tall bar with 16 dp side padding: an add-friends button on the left, the home
 * title in the middle and a settings button on the right. The title takes its colour from the
 * current local colour scheme, so it follows the active theme.
 */
package app.friends2

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.textfield.AppTypography
import app.ui.textfield.IconButton
import app.ui.textfield.SettingsButton
import theme.colors.ColorScheme.ColorSchemes
import com.mivelio.wory.R

@Composable
fun HomeTopBar(
    onAddFriendsClick: () -> Unit,
    onSettingsClick: () -> Unit
) {
    val colors = ColorSchemes.localColors.current
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth().height(height = 56.dp)
    ) {
        IconButton(R.drawable.ic_add_friends, onClick = onAddFriendsClick)
        // Weight 1 gives the title all the width left between the two buttons, so centred text
        // stays between them.
        Text(
            modifier = Modifier.weight(1f),
            text = stringResource(R.string.home_title),
            style = AppTypography.titleLarge,
            color = colors.textColor,
            textAlign = TextAlign.Center
        )
        SettingsButton(onClick = onSettingsClick)
    }
}
