/*
 * Click action that fills the friend id into the settings route template, e.g. friend id 42 gives
 * "friend_settings/42", and navigates there.
 */
package friends

import androidx.navigation.NavController

internal class NavigateToFriendSettings(val navController: NavController, val state: FriendScreenState) : () -> Unit {
        override fun invoke() = navController.navigate(
            "friend_settings/{friend_id}".replace("{friend_id}",
                state.friendId)
        )
    }
