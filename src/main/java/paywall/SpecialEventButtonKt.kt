/*
 * Draws a full-width 60dp pill button as two stacked rounded shapes. The outer shape uses the
 * border color and sits inside 8dp side margins. The inner face is inset 1.5dp on the top and
 * sides and 4dp at the bottom, with the clickable modifier and the centered title on top.
 */
package paywall

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.textfield.AppColors
import app.ui.textfield.AppTypography
import app.ui.textfield.defaultClickable

@Composable
fun SpecialEventButton(
  title: String,
  onClick: () -> Unit,
  modifier: Modifier = Modifier
) {
  // Modifier order sets the layout: each padding shrinks the area for every background and
  // modifier that follows it.
  Box(
    modifier = modifier
      .height(60.dp)
      .fillMaxWidth()
      .padding(start = 8.dp, end = 8.dp)
      // Outer layer, left visible below the face as a thicker bottom edge
      .background(
        color = AppColors.eventButtonBorder,
        shape = RoundedCornerShape(28.dp)
      )
      .padding(start = 1.5.dp, top = 1.5.dp, end = 1.5.dp, bottom = 4.dp)
      .background(
        color = AppColors.eventButtonBackground,
        shape = RoundedCornerShape(28.dp)
      )
      .defaultClickable(onClick),
    contentAlignment = Alignment.Center
  ) {
    // Box centers the text inside the inner face, and this extra 4dp bottom padding lifts the
    // label's center by 2dp.
    Text(
      text = title,
      modifier = Modifier.padding(bottom = 4.dp),
      color = AppColors.textPrimary,
      style = AppTypography.titleLargeEmphasis
    )
  }
}
