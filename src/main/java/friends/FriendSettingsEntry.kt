/*
 * Shows a more button whose click opens the settings route for the current friend.
 */
package friends

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.ui.textfield.MoreButton

@Composable
internal fun FriendSettingsEntry(navController: NavController, state: FriendScreenState) {
    MoreButton(NavigateToFriendSettings(navController, state))
}
