package theme

import androidx.compose.ui.graphics.Color

/** The "hold" label under a sense action's white text. */
val HoldLabelColor = Color(0xB3FFFFFF)
