package app.theme

import androidx.compose.ui.graphics.Color
import app.ui.textfield.TextFieldColors
import designsystem.Palette

/** Background of the sense tabs; the sweet tab has its own. */
val TabBackground = Palette.color10
val SweetTabBackground = Color(0xFFFFE3EC)

/** Draw colour of the warm pack's tab. */
val WarmTabColor = TextFieldColors.warm
