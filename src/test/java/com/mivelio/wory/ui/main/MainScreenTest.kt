/*
 * Drives the old MainActivity's home screen under Robolectric through real views and checks that
 * actions reach the server. The class extends OldAppTest, whose signIn, startHome, awaitValue,
 * screen, server and context the tests use. Helpers find a home pager page, open the mood dialog
 * from the list page, turn the senses popup to a pack's page, search nested fragment managers for
 * the custom sense popup, and send a raw tap. Tests cover mood, link errors, senses between
 * partners, friend requests, the custom-sense paywall and the mood colours. The server is seeded
 * before home starts, and awaitValue polls until a view or server value exists.
 */
package com.mivelio.wory.ui.main

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.mivelio.wory.R
import com.mivelio.wory.core.model.GeneratedPacksModel
import com.mivelio.wory.core.service.LastPurchasedItemsService
import com.mivelio.wory.ui.main.home.HomeFragment
import com.mivelio.wory.ui.main.home.hub.list.PartnersHubFragment
import com.mivelio.wory.ui.main.home.list.ListScreenFragment
import com.mivelio.wory.ui.main.home.list.dialog.MoodDialog
import com.mivelio.wory.ui.main.home.list.dialog.enum_.MoodColors
import com.mivelio.wory.ui.main.home.requests.RequestsFragment
import com.mivelio.wory.ui.main.home.sens.senses.SensesPackPopup
import com.mivelio.wory.ui.main.home.sens.senses.model.SensePackContent
import com.mivelio.wory.ui.main.home.sens.senses.page.SensesPackPage
import com.mivelio.wory.ui.main.home.sens.senses.popup.BelvaNiaPopup
import com.mivelio.wory.ui.main.home.sens.senses.popup.CustomSensNameDialog
import com.mivelio.wory.ui.main.home.sens.senses.popup.CustomSensesPaywallPopup
import com.mivelio.wory.ui.main.home.timeline.TimeLineFragment
import com.mivelio.wory.ui.main.main.MainActivity
import com.mivelio.wory.ui.main.main.enum_.SensePackId
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.runBlocking
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** The old main screen as MainActivity hosts it, its home pages and popups, against the backend stand-in. */
class MainScreenTest : OldAppTest() {
    /**
     * ViewPager2's FragmentStateAdapter tags each page's fragment "f" plus its item id, which here
     * is the position. The lookup waits until that fragment has a view.
     */
    private inline fun <reified F : Fragment> MainActivity.page(position: Int) =
        awaitValue("home page $position") { (supportFragmentManager.findFragmentByTag("f$position") as? F)?.takeIf { it.view != null } }

    /** Home's mood dialog, opened from the list page's mood face. */
    private fun moodDialog(): View {
        // startHome returns the activity and the home fragment, and only the activity is needed
        // here.
        val (activity, _) = startHome()
        // the icon takes a click once its debounce time has passed since the clock started
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.page<ListScreenFragment>(1).requireView().findViewById<ImageView>(R.id.lottieMood).performClick()
        return awaitValue("mood dialog") {
            activity.supportFragmentManager.fragments.filterIsInstance<MoodDialog>().firstOrNull()?.takeIf { it.view != null }
        }.requireView()
    }

    /** The senses popup that a tap on the partner opens, turned to that pack's page. */
    private fun HomeFragment.sensePackPage(packId: Int): Pair<SensesPackPage, SensePackContent> {
        // The partner is the first relation of the user that the view model's flow emits.
        // awaitValue retries until the user has loaded and holds one.
        onMoodClicked(awaitValue("partner") { runBlocking { viewModel.user.firstOrNull() }?.relations?.firstOrNull() })
        val popup = awaitValue("senses popup") {
            parentFragmentManager.fragments.filterIsInstance<SensesPackPopup>().firstOrNull()?.takeIf { it.view != null }
        }
        // Pack order comes from the popup's "packs" argument, so the pager position is the index
        // of the requested pack id there.
        val packs = popup.requireArguments().getParcelable<GeneratedPacksModel>("packs")!!.packs
        val position = packs.indexOfFirst { it.id == packId }
        popup.requireView().findViewById<ViewPager2>(R.id.sensesContainer).setCurrentItem(position, false)
        return awaitValue("pack page $packId") {
            // The page is matched by position as well, so a neighbouring page the pager built
            // ahead is not returned.
            popup.childFragmentManager.fragments.filterIsInstance<SensesPackPage>().firstOrNull { it.position == position && it.view != null }
        } to packs[position]
    }

    /** The custom sense popup under these fragments, once its animations are paged. */
    private fun FragmentManager.customSensePages(): View? = fragments.firstNotNullOfOrNull {
        (it as? BelvaNiaPopup)?.view?.takeIf { v -> (v.findViewById<ViewPager2>(R.id.animationsList).getChildAt(0) as RecyclerView).childCount > 0 }
            ?: it.childFragmentManager.customSensePages()
    }

    /**
     * A down and an up event at (1, 1), 50 ms apart, are sent for views that react to touch events
     * rather than to performClick.
     */
    private fun View.tap() {
        val time = SystemClock.uptimeMillis()
        dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
    }

    @Test
    fun aMoodSetInTheDialogReachesTheServer() {
        val me = signIn("hana@example.com", "Hana")
        val dialog = moodDialog()
        // The test expects progress 0 to be stored on the server as the "sad" mood.
        dialog.findViewById<SeekBar>(R.id.sb_mood_dialog_progress).progress = 0
        dialog.findViewById<EditText>(R.id.whyIFeelSo).setText("rainy")
        dialog.findViewById<Button>(R.id.b_mood_dialog_done).performClick()

        // The mood reaches the server asynchronously, so the test polls today's day info until the
        // mood field matches. It then checks the note.
        awaitValue("mood on the server") { me.today().takeIf { it["mood"] == "sad" } }
        assertEquals("rainy", me.today()["mood_message"])
    }

    @Test
    fun aContactLinksAlreadyInRelationErrorIsShownAsSuchOnTheHomeScreen() {
        signIn("hana@example.com", "Hana")
        // The error code is handed to MainActivity as an extra, and the test expects it as a
        // header text on the home screen.
        val intent = Intent(context, MainActivity::class.java).putExtra("contact_error", "error_already_in_relation")
        val (_, home) = startHome(Robolectric.buildActivity(MainActivity::class.java, intent).setup())

        val error = awaitValue("the link's error") {
            home.view?.findViewById<TextView>(R.id.tv_header_view_home_error)?.text?.toString()?.takeIf { it.isNotEmpty() }
        }
        assertEquals("You are already connected with this person", error)
    }

    @Test
    fun aSenseSentToAPartnerShowsInThePartnersTimeline() {
        val partner = signIn("ivan@example.com", "Ivan")
        val me = signIn("hana@example.com", "Hana")
        // The two accounts are made partners on the server before home starts, so the user loads
        // with this relation.
        server.state.befriend(me, partner)
        val (activity, home) = startHome()
        val (page, pack) = home.sensePackPage(SensePackId.WARM.value)
        val senses = page.requireView().findViewById<RecyclerView>(R.id.senses)
        // The first sense that is not a long sense is picked, and the tap lands on the shape view
        // inside its holder.
        val index = pack.senses.indexOfFirst { !it.sensType.isLongSense }
        awaitValue("sense shapes") { senses.findViewHolderForAdapterPosition(index) }.itemView.findViewById<View>(R.id.shape).tap()

        // Sending is confirmed on the server by an unread sense for the partner before the UI is
        // switched.
        awaitValue("sense on the server") { server.state.unreadSenses(partner).firstOrNull() }
        activity.finish()
        // After the first activity finishes, the partner signs in, and the next startHome builds
        // their app.
        signIn("ivan@example.com", "Ivan")
        val (partnersApp, _) = startHome()
        // Page 0 of the home pager holds the timeline.
        partnersApp.findViewById<ViewPager2>(R.id.vp_home_content).setCurrentItem(0, false)
        val timeline = partnersApp.page<TimeLineFragment>(0).requireView().findViewById<RecyclerView>(R.id.timelineList)
        awaitValue("the sense in Ivan's timeline") {
            (0 until timeline.childCount).map { timeline.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.timeLineItemSensesSenderName)?.text?.toString() == "Hana" }
        }
    }

    @Test
    fun aFriendRequestIsAcceptedByTheOtherUser() {
        val sender = signIn("hana@example.com", "Hana")
        val me = signIn("ivan@example.com", "Ivan")
        // The request is created on the server before home starts, so the partners hub shows its
        // requests area.
        server.state.sendRequest(sender, me)
        val (activity, home) = startHome()

        home.requireView().findViewById<Button>(R.id.b_header_view_home_share).performClick()
        val hub = awaitValue("partners hub with the request") {
            activity.screen<PartnersHubFragment>()?.view?.findViewById<View>(R.id.partnersHubAddPartnerRequestsOuterContainer)
                ?.takeIf { it.visibility == View.VISIBLE }
        }
        hub.findViewById<TextView>(R.id.partnersHubAddPartnerAddBtn).performClick()
        val requests = awaitValue("requests list") {
            activity.screen<RequestsFragment>()?.view?.findViewById<RecyclerView>(R.id.requests)?.takeIf { it.childCount > 0 }
        }
        requests.getChildAt(0).findViewById<TextView>(R.id.requestsItemAccept).performClick()

        // takeIf turns false into null, so awaitValue keeps polling until the server records the
        // two users as friends.
        awaitValue("partners on the server") { server.state.areFriends(sender.id, me.id).takeIf { it } }
    }

    @Test
    fun theCustomSensesPaywallsFreeTrialLaunchesTheBillingFlowThatEndsUnpaid() {
        signIn("hana@example.com", "Hana")
        val (activity, _) = startHome()

        // The paywall is shown directly on the activity, tagged with the package name.
        CustomSensesPaywallPopup().show(activity.supportFragmentManager, activity.packageName)
        val trial = awaitValue("start free trial") {
            activity.supportFragmentManager.fragments.filterIsInstance<CustomSensesPaywallPopup>().firstOrNull()?.view?.findViewById<Button>(R.id.unlock)
                ?.takeIf { it.text.toString() == context.getString(R.string.start_free_trial) }
        }
        trial.performClick()

        // The store takes no payment here: the flow ends in the purchase listener's error branch, which logs it.
        awaitValue("the purchase's error") { ShadowLog.getLogs().firstOrNull { it.msg.startsWith("Purchase Error  3") } }
        // After the failed flow, no purchase and no subscription may be recorded locally.
        assertTrue(LastPurchasedItemsService.lastPurchasedGoods.isEmpty())
        assertTrue(!LastPurchasedItemsService.isSubscriptionEnabled())
        // The user's purchases, as the list page's view model holds them, must also stay empty.
        val user = awaitValue("profile") { runBlocking { activity.page<ListScreenFragment>(1).viewModel.user.firstOrNull() } }
        assertTrue(user.purchases.senses.isEmpty() && user.purchases.features.isEmpty())
    }

    @Test
    fun aCustomSenseNamedByAnUnpaidUserGoesOnToThePaywall() {
        // Both users sign in before befriend. Sign-in order leaves the second user signed in for
        // startHome.
        server.state.befriend(signIn("ivan@example.com", "Ivan"), signIn("hana@example.com", "Hana"))
        val (_, home) = startHome()
        // Pack 0 is taken as the pack that shows the create-sense button.
        val (page, _) = home.sensePackPage(0)
        awaitValue("create new sense") { page.view?.findViewById<View>(R.id.createSens) }.performClick()

        val popups = page.parentFragmentManager
        val popup = awaitValue("custom sense pages") {
            popups.fragments.filterIsInstance<BelvaNiaPopup>().firstOrNull()?.view
                ?.takeIf { (it.findViewById<ViewPager2>(R.id.animationsList).getChildAt(0) as RecyclerView).childCount > 0 }
        }
        popup.findViewById<View>(R.id.customSensName).performClick()
        val name = awaitValue("name dialog") { popups.fragments.filterIsInstance<CustomSensNameDialog>().firstOrNull()?.view }
        name.findViewById<EditText>(R.id.customSensName).setText("Hug")
        name.findViewById<View>(R.id.nextStep).performClick()
        // The popup's name field has to show the text entered in the dialog before unlock is
        // pressed.
        awaitValue("name") { popup.findViewById<TextView>(R.id.customSensName).text.takeIf { it == "Hug" } }
        popup.findViewById<Button>(R.id.unlock).performClick()

        // An unpaid user's unlock press must open CustomSensesPaywallPopup in the same fragment
        // manager.
        awaitValue("paywall") { popups.fragments.filterIsInstance<CustomSensesPaywallPopup>().firstOrNull() }
    }

    @Test
    fun theCustomSensePopupStillShowsItsAnimationsOnceTheActivityIsRecreated() {
        Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace() } // Crashlytics would end the JVM on a crash
        server.state.befriend(signIn("ivan@example.com", "Ivan"), signIn("hana@example.com", "Hana"))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val (page, _) = startHome(main).second.sensePackPage(0)
        awaitValue("create new sense") { page.view?.findViewById<View>(R.id.createSens) }.performClick()
        // The popup may sit in a child fragment manager, so the search goes through the recursive
        // helper.
        awaitValue("custom sense pages") { main.get().supportFragmentManager.customSensePages() }

        // recreate() destroys and rebuilds the activity, and the restored popup has to page its
        // animations again in the new instance.
        main.recreate()
        awaitValue("custom sense pages again") { main.get().supportFragmentManager.customSensePages() }
    }

    @Test
    fun theMoodDialogsColoursShowAFreeOneIsSavedAndAPaidOneLaunchesItsPurchaseAndAPremiumOneItsPaywall() {
        val me = signIn("hana@example.com", "Hana")
        val dialog = moodDialog()
        dialog.findViewById<View>(R.id.moodDialogColors).performClick()
        val pages = dialog.findViewById<ViewPager2>(R.id.moodDialogColorsContainer)
        // Turns the colours pager to a page and returns the child at the given index of that
        // page's colours list. ViewPager2's child 0 is its inner RecyclerView, and each page's
        // holder is found by its adapter position.
        fun colour(page: Int, index: Int): View {
            pages.setCurrentItem(page, false)
            return awaitValue("colour $index of page $page") {
                (pages.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(page)?.itemView?.findViewById<RecyclerView>(R.id.moodColorsAdapterItem)?.getChildAt(index)
            }
        }
        val done = dialog.findViewById<Button>(R.id.b_mood_dialog_done)

        colour(2, 0).performClick() // Fresh eucalyptus, a purchase
        done.performClick()
        // Counts matching log lines, so later waits can tell a new purchase error from one already
        // logged.
        val purchaseErrors = { ShadowLog.getLogs().count { it.msg.startsWith("Purchase Error  3") } }
        awaitValue("the purchase's error") { purchaseErrors().takeIf { it > 0 } }
        // A baseline count, so the trial's error below is detected only as a rise above it.
        val errors = purchaseErrors()
        colour(1, 2).performClick() // Unisex khaki, with the subscription: its button opens the paywall
        done.performClick()
        val paywall = awaitValue("paywall") {
            FragmentManager.findFragment<MoodDialog>(dialog).parentFragmentManager.fragments.filterIsInstance<CustomSensesPaywallPopup>().firstOrNull()?.view
                ?.takeIf { it.findViewById<Button>(R.id.unlock).text.toString() == context.getString(R.string.start_free_trial) }
        }
        // All three plan options on the paywall must be shown.
        assertTrue(listOf(R.id.monthly, R.id.sixMonth, R.id.yearly).all { paywall.findViewById<View>(it).isShown })
        paywall.findViewById<Button>(R.id.unlock).performClick()
        awaitValue("the trial's error") { purchaseErrors().takeIf { it > errors } }
        // Neither the paid colour's failed purchase nor the failed trial may leave a purchase or
        // subscription recorded.
        assertTrue(LastPurchasedItemsService.lastPurchasedGoods.isEmpty() && !LastPurchasedItemsService.isSubscriptionEnabled())
        colour(0, 2).performClick() // Menthol gum, free
        done.performClick()
        done.performClick()
        // Success means the account's colour on the server equals the free colour's colorID.
        awaitValue("the colour at the server") { me.color.takeIf { it == MoodColors.MENTHOL_GUM.colorID } }
    }
}
