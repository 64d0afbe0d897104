/*
 * Draws one friend as a clickable card of fixed height whose look depends on the selected flag:
 * selection thickens and recolors the border and adds a check mark. A mood icon and the username
 * sit centered and are pushed apart vertically. All colors come from the scheme provided to the
 * current composition, and taps go straight to onClick.
 */
package app.friend.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.mood.ui.FriendUiModel
import app.ui.textfield.AppShapes
import app.ui.textfield.AppTypography
import app.ui.textfield.defaultClickable
import app.ui.username.TintedIcon
import com.mivelio.wory.R
import theme.colors.ColorScheme.ColorSchemes

@Composable
fun FriendItem(
    friend: FriendUiModel,
    onClick: () -> Unit
) {
    val mood = friend.friend.mood

    val colorScheme = ColorSchemes.localColors.current

    // A selected card gets a 3 dp border; otherwise it gets 1 dp. The color below follows the same
    // flag, so both change together.
    val borderWidth = if (friend.selected) 3.dp else 1.dp

    val borderColor = when {
        friend.selected -> colorScheme.selectedBorderColor
        else -> colorScheme.unselectedBorderColor
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(182.dp)
            .border(
                width = borderWidth,
                color = borderColor,
                shape = AppShapes.card
            )
            .defaultClickable(onClick = onClick)
    ) {

        // The check mark is composed only while the friend is selected, pinned to the top end with
        // 8 dp inset.
        if (friend.selected) {
            Image(
                painter = painterResource(id = R.drawable.ic_check),
                contentDescription = "selected",
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(8.dp),
            )
        }

        // Centered in the 182 dp box (center at 91 dp), the 118 dp icon moved up 16 dp spans
        // roughly 16 dp to 134 dp from the top.
        TintedIcon(
            iconRes = friend.moodRes,
            modifier = Modifier
                .size(118.dp)
                .align(Alignment.Center)
                .offset(y = (-16).dp),
            iconBackground = mood.color.color,
            iconTint = mood.color.eyesColor,
        )

        // Moving the text 64 dp down from center puts its middle near 155 dp, below the icon's
        // bottom edge and inside the 182 dp card.
        Text(
            text = friend.friend.username,
            modifier = Modifier
                .align(Alignment.Center)
                .offset(y = 64.dp),
            color = colorScheme.primaryText,
            style = AppTypography.bodyLarge
        )
    }
}
