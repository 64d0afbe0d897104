package app.belvania.navigation

import androidx.navigation.NavController
import home.screen.ChatNavigation

// Where home leads: the user's mood and profile, the timeline, invites, settings and a friend's chat.
fun NavController.openProfile() = navigate("pick_mood")

fun NavController.openTimeline() = navigate("timeline")

fun NavController.openInvite() = navigate("invite")

fun NavController.openSettings() = navigate("setting")

fun NavController.navigateReply(friendId: String) = ChatNavigation.navigateTo(this, friendId)
