package app.ui.textfield

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/**
 * Shape of bottom sheets and modal screens: only the top corners are rounded.
 */
val ModalShape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)

/**
 * Corners of the styled buttons.
 */
val cornerShape = RoundedCornerShape(16.dp)

val ItemShape = RoundedCornerShape(16.dp)

object AppShapes {
    val button = cornerShape
    val card = RoundedCornerShape(24.dp)
    val medium = RoundedCornerShape(16.dp)
    val Small = RoundedCornerShape(8.dp)
    val listItem = ItemShape
    val option = ItemShape
    val container = RoundedCornerShape(24.dp)
    val dialog = RoundedCornerShape(24.dp)
    val popup = RoundedCornerShape(32.dp)
    val qrCode = RoundedCornerShape(16.dp)
    val bubble = RoundedCornerShape(20.dp)
    val chip = CircleShape
    val badge = CircleShape
    val sheet = ModalShape
    val bottomSheet = ModalShape
    val PanelTop = ModalShape
}

object ButtonDimens {
    /** The rounded block shape of the share and meet-random cards. */
    val iconSizeLarge = RoundedCornerShape(24.dp)
    val cardShape = RoundedCornerShape(16.dp)
    val sheetShape = ModalShape
}
