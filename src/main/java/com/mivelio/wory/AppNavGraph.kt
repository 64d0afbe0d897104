package com.mivelio.wory

import app.util.p_2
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
import t4.f_2
import t4.g_2
import t4.w_2
import t4.y_2

/**
 * Every route string below is matched exactly, so a renamed route breaks any navigation that still
 * uses the old string.
 */
internal class AppNavGraph(private val navController: y_2) : (w_2) -> Unit {
    override fun invoke(graph: w_2) {

        // This "/" must stay identical to the start route that AppNavHost passes; otherwise the
        // start destination is not registered.
        g8.d_2.u(graph, "/", v7.a_2.o(-855896810, true, StartScreenContent(navController)))

        // auth flow
        g8.d_2.u(graph, "welcome", v7.a_2.o(-25792200, true, WelcomeScreenContent(navController)))
        g8.d_2.u(graph, "auth/email", v7.a_2.o(118716655, true, AuthEmailScreenContent(navController)))
        // The email value fills one path segment, so the route has no match without it.
        g8.d_2.u(
            graph,
            "auth/otp/{email}",
            v7.a_2.o(1973062192, true, AuthOtpScreenContent(navController))
        )
        g8.d_2.u(
            graph,
            "auth/signup/info/{profile}",
            v7.a_2.o(-467559567, true, SignUpInfoScreenContent(navController))
        )

        g8.d_2.u(graph, "home", v7.a_2.o(-1098460579, true, HomeScreenContent(navController)))
        // The friend id is a required segment, while reply comes after "?" and may be left out.
        g8.d_2.u(
            graph,
            "pick_sense/{friend_id}?reply={reply}",
            v7.a_2.o(407608134, true, PickSenseScreenContent(navController))
        )

        g8.d_2.u(
            graph,
            "pick_mood",
            v7.a_2.o(1346139749, true, PickMoodScreenContent(navController))
        )

        g8.d_2.u(
            graph,
            "pick_color",
            v7.a_2.o(-2010295932, true, PickColorScreenContent(navController))
        )

        g8.d_2.u(
            graph,
            "timeline",
            v7.a_2.o(-1071764317, true, TimelineScreenContent(navController))
        )

        p_2.k(
            graph,
            "friend_settings/{friend_id}",
            v7.a_2.o(-65668037, true, FriendSettingsScreenContent(navController))
        )

        p_2.k(
            graph,
            "friend_rename/{friend_id}",
            v7.a_2.o(783795620, true, FriendRenameScreenContent(navController))
        )

        g8.d_2.u(
            graph,
            "friend_report/{friend_id}",
            v7.a_2.o(-133232702, true, FriendReportScreenContent(navController))
        )

        p_2.k(
            graph,
            "profile/bio/{source}",
            v7.a_2.o(1722327235, true, ProfileBioScreenContent(navController))
        )

        // argument for the page the paywall opens on
        val pageArgumentBuilder = g_2()
        // PaywallArgumentBuilder must fill the builder before its field is read on the next line;
        // reversing the order would capture an unfilled value.
        PaywallArgumentBuilder.invoke(pageArgumentBuilder)
        val pageArgument = f_2("page_to_open", pageArgumentBuilder.a.a)
        // Only this registration passes a built argument and 10; the popup and QR invite routes
        // use the same call with null and 14.
        a2.b_2.X(
            graph,
            "paywall?page_to_open={page_to_open}",
            g1.c_2.C0(t4.d_2(pageArgument)),
            v7.a_2.o(862220544, true, PaywallScreenContent(navController)),
            10
        )

        // The route is the singular "setting", while the additional page lives under "settings/";
        // callers must use each exact string.
        p_2.k(
            graph,
            "setting",
            v7.a_2.o(-584110464, true, SettingsScreenContent(navController))
        )

        g8.d_2.u(
            graph,
            "edit_profile",
            v7.a_2.o(-731595230, true, EditProfileScreenContent(navController))
        )

        g8.d_2.u(
            graph,
            "settings/additional",
            v7.a_2.o(1091028427, true, AdditionalSettingsScreenContent(navController))
        )

        p_2.k(
            graph,
            "language",
            v7.a_2.o(1089967785, true, LanguageScreenContent(navController))
        )

        // The whole popup config travels in one path segment.
        a2.b_2.X(
            graph,
            "universalPopup/{config}",
            null,
            v7.a_2.o(-1096520114, true, UniversalPopupScreenLambda(navController)),
            14
        )

        a2.b_2.X(
            graph,
            "shareQrInvite?link={link}",
            null,
            v7.a_2.o(1201600974, true, ShareQrInviteScreenContent(navController)),
            14
        )

        g8.d_2.u(
            graph,
            "invite",
            v7.a_2.o(-811177080, true, InviteScreenContent(navController))
        )

        g8.d_2.u(
            graph,
            "meetWithRandom?origin={origin}",
            v7.a_2.o(-1771133455, true, MeetWithRandomScreenContent(navController))
        )

        g8.d_2.u(
            graph,
            "chat/{friend_id}", v7.a_2.o(-381528680, true, ChatScreenContent(navController))
        )

        p_2.k(
            graph,
            "chatFirstMessage",
            v7.a_2.o(352350970, true, ChatFirstMessageScreenContent(navController))
        )

        g8.d_2.u(
            graph,
            "chatBrareZo/{friend_id}",
            v7.a_2.o(1388620303, true, ChatMoodPickerScreenContent(navController))
        )

        g8.d_2.u(
            graph,
            "chatCalsaTo/{friend_id}",
            v7.a_2.o(869328016, true, ChatSensePickerScreenContent(navController))
        )
    }
}
