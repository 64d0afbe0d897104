/*
 * Registers every screen route of the app on a NavGraphBuilder, pairing each route pattern with a
 * screen content class that is built from the shared NavHostController. Three kinds of destination
 * are used: full-screen composables, Accompanist bottom sheets and overlayComposable entries. The
 * first two kinds invoke their screen with the destination's receiver scope and the
 * NavBackStackEntry, while overlays get only the entry. Names in braces are arguments that screens
 * read from the back stack entry, so navigate calls must build strings that match these patterns.
 * AppNavHost passes an instance as the NavHost builder, with "/" as the start route.
 */
package com.mivelio.wory

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.bottomSheet
import chat.ChatFirstMessageScreenContent
import chat.ChatMoodPickerScreenContent
import chat.ChatScreenContent
import chat.ChatSensePickerScreenContent
import invite.InviteScreenContent
import invite.MeetWithRandomScreenContent
import invite.ShareQrInviteScreenContent
import main.AuthEmailScreenContent
import main.AuthOtpScreenContent
import main.FriendRenameScreenContent
import main.FriendReportScreenContent
import main.FriendSettingsScreenContent
import main.HomeScreenContent
import main.PickColorScreenContent
import main.PickMoodScreenContent
import main.PickSenseScreenContent
import main.ProfileBioScreenContent
import main.SignUpInfoScreenContent
import main.TimelineScreenContent
import main.WelcomeScreenContent
import paywall.PaywallArgumentBuilder
import paywall.PaywallScreenContent
import popup.UniversalPopupScreenLambda
import settings.AdditionalSettingsScreenContent
import settings.EditProfileScreenContent
import settings.LanguageScreenContent
import settings.SettingsScreenContent
import overlay.overlayComposable

/**
 * The opt-in is needed because Accompanist's bottomSheet builder is marked
 * ExperimentalMaterialNavigationApi. Implementing the (NavGraphBuilder) -> Unit function type lets
 * an instance be passed directly as NavHost's builder.
 */
@OptIn(ExperimentalMaterialNavigationApi::class)
internal class AppNavGraph(private val navController: NavHostController) : (NavGraphBuilder) -> Unit {
    override fun invoke(graph: NavGraphBuilder) {

        // AppNavHost names this route as the start destination, and it takes no arguments.
        graph.composable("/") { StartScreenContent(navController)(this, it) }

        // auth flow
        graph.composable("welcome") { WelcomeScreenContent(navController)(this, it) }
        graph.composable("auth/email") { AuthEmailScreenContent(navController)(this, it) }
        // The email must fill the path segment: navigating to "auth/otp/x" delivers x as the email
        // argument.
        graph.composable(
            "auth/otp/{email}",
        ) { AuthOtpScreenContent(navController)(this, it) }
        graph.composable(
            "auth/signup/info/{profile}",
        ) { SignUpInfoScreenContent(navController)(this, it) }

        graph.composable("home") { HomeScreenContent(navController)(this, it) }
        // friend_id must fill the path segment, and reply follows it as a query parameter.
        graph.composable(
            "pick_sense/{friend_id}?reply={reply}",
        ) { PickSenseScreenContent(navController)(this, it) }

        graph.composable(
            "pick_mood",
        ) { PickMoodScreenContent(navController)(this, it) }

        graph.composable(
            "pick_color",
        ) { PickColorScreenContent(navController)(this, it) }

        graph.composable(
            "timeline",
        ) { TimelineScreenContent(navController)(this, it) }

        // Bottom sheet content has a ColumnScope receiver, and that receiver is what reaches the
        // screen as this.
        graph.bottomSheet(
            "friend_settings/{friend_id}",
        ) { FriendSettingsScreenContent(navController)(this, it) }

        graph.bottomSheet(
            "friend_rename/{friend_id}",
        ) { FriendRenameScreenContent(navController)(this, it) }

        graph.composable(
            "friend_report/{friend_id}",
        ) { FriendReportScreenContent(navController)(this, it) }

        graph.bottomSheet(
            "profile/bio/{source}",
        ) { ProfileBioScreenContent(navController)(this, it) }

        // argument for the page the paywall opens on
        val pageArgumentBuilder = NavArgumentBuilder()
        PaywallArgumentBuilder.invoke(pageArgumentBuilder)
        // Only the nullability of the argument PaywallArgumentBuilder configured is reused here.
        // When it is true, plain "paywall" matches and the screen sees page_to_open as null.
        val pageArgument = navArgument("page_to_open") { nullable = pageArgumentBuilder.build().isNullable }
        // Only this registration passes a built argument; the popup and QR invite routes pass none.
        graph.overlayComposable(
            "paywall?page_to_open={page_to_open}",
            listOf(pageArgument),
        ) { PaywallScreenContent(navController)(it) }

        graph.bottomSheet(
            "setting",
        ) { SettingsScreenContent(navController)(this, it) }

        graph.composable(
            "edit_profile",
        ) { EditProfileScreenContent(navController)(this, it) }

        graph.composable(
            "settings/additional",
        ) { AdditionalSettingsScreenContent(navController)(this, it) }

        graph.bottomSheet(
            "language",
        ) { LanguageScreenContent(navController)(this, it) }

        // config fills a single path segment, so a value containing '/' would no longer match this
        // pattern.
        graph.overlayComposable(
            "universalPopup/{config}",
        ) { UniversalPopupScreenLambda(navController)(it) }

        // link is passed as a query parameter, so a link carrying its own '?' or '&' must be
        // encoded before it is appended.
        graph.overlayComposable(
            "shareQrInvite?link={link}",
        ) { ShareQrInviteScreenContent(navController)(it) }

        graph.composable(
            "invite",
        ) { InviteScreenContent(navController)(this, it) }

        // origin is a query parameter, read by the screen from the back stack entry.
        graph.composable(
            "meetWithRandom?origin={origin}",
        ) { MeetWithRandomScreenContent(navController)(this, it) }

        graph.composable(
            "chat/{friend_id}",
        ) { ChatScreenContent(navController)(this, it) }

        graph.bottomSheet(
            "chatFirstMessage",
        ) { ChatFirstMessageScreenContent(navController)(this, it) }

        // This route and chatCalsaTo both take the friend as a path segment, like
        // chat/{friend_id}, so each navigation string must use its own prefix.
        graph.composable(
            "chatBrareZo/{friend_id}",
        ) { ChatMoodPickerScreenContent(navController)(this, it) }

        graph.composable(
            "chatCalsaTo/{friend_id}",
        ) { ChatSensePickerScreenContent(navController)(this, it) }
    }
}
