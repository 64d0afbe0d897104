/*
 * Places the notification icon button 16 dp from the start and 64 dp from the top, and forwards
 * taps to onClick.
 */
package app.friends2

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.textfield.IconButton
import com.mivelio.wory.R

@Composable
fun NotificationButton(onClick: () -> Unit) {
    IconButton(
        icon = R.drawable.ic_notification,
        Modifier.padding(start = 16.dp, top = 64.dp),
        onClick = onClick
    )
}
