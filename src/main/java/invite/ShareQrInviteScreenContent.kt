/*
 * Shows the QR share popup with the navigator; the back-stack entry passed in is not used.
 */
package invite

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import bradelia.ShareQrPopup
import androidx.navigation.NavController as k_2

internal class ShareQrInviteScreenContent(
    private val navigator: k_2
) {

    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        ShareQrPopup(navigator)
    }
}
