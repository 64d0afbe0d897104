/*
 * Runs end-to-end UI tests of the main screens: the size editors, a partner's sizes, the steps
 * chart, profile editing and logout. Each test signs users in on the server, opens home through
 * OldAppTest, clicks real views and polls with awaitValue until a screen or value appears. Results
 * are checked both on screen and in the server's account state. The private helpers find the list
 * page, sibling dialogs and RecyclerView rows, and wait because they appear asynchronously.
 */
package com.mivelio.wory.ui.main

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.github.mikephil.charting.charts.LineChart
import com.google.gson.JsonPrimitive
import com.mivelio.wory.R
import com.mivelio.wory.core.ui.dialog.LogoutPopDialog
import com.mivelio.wory.ui.login.LoginActivity
import com.mivelio.wory.ui.main.home.friends.sizes.item.RelationActivitySizeItem
import com.mivelio.wory.ui.main.home.friends.sizes.list.RelationActivityAllSizesFragment
import com.mivelio.wory.ui.main.home.list.ListScreenFragment
import com.mivelio.wory.ui.main.main.MainActivity
import com.mivelio.wory.ui.main.settings.edit.SettingsEditProfile
import com.mivelio.wory.ui.main.settings.main.SettingsFragment
import com.mivelio.wory.ui.main.sizes.hats.EditHatsFragment
import com.mivelio.wory.ui.main.sizes.hats.dialog.SelectHatSizeDialog
import com.mivelio.wory.ui.main.sizes.list.AllSizesList
import com.mivelio.wory.ui.main.sizes.size.EditSizeSystem
import com.mivelio.wory.ui.main.statistics.StatisticsFragment
import com.shawnlin.numberpicker.NumberPicker
import java.time.Duration
import java.util.Locale
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.LocalDate
import org.threeten.bp.temporal.ChronoUnit
import org.threeten.bp.temporal.TemporalAdjusters
import org.threeten.bp.temporal.WeekFields

/** The old generation's sizes, a partner's sizes, steps statistics and settings, reached from the home screen. */
class OldScreensTest : OldAppTest() {
    /**
     * ViewPager2's FragmentStateAdapter tags each page fragment "f" plus its item id, so "f1" is
     * the page whose id is 1; the page counts only once its view exists.
     */
    private fun MainActivity.listPage() =
        awaitValue("list page") { (supportFragmentManager.findFragmentByTag("f1") as? ListScreenFragment)?.takeIf { it.view != null } }

    /**
     * Searches the receiver's parent fragment manager, which is where a dialog shown from this
     * fragment is added, and waits until it has a view.
     */
    private inline fun <reified D : DialogFragment> Fragment.dialog() =
        awaitValue("${D::class.simpleName}") { parentFragmentManager.fragments.filterIsInstance<D>().firstOrNull()?.takeIf { it.view != null } }

    private fun RecyclerView.row(position: Int): View {
        // RecyclerView binds holders only for positions near the visible window, so it scrolls
        // first; the holder is null until the next layout pass, so the lookup is polled.
        scrollToPosition(position)
        return awaitValue("row $position") { findViewHolderForAdapterPosition(position)?.itemView }
    }

    /**
     * Reads only the attached children, so a caller waits on the expected size; the cast fails for
     * any view that is not a RecyclerView.
     */
    private fun View.texts(id: Int) = (this as RecyclerView).let { list ->
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(id).text.toString() }
    }

    @Test
    fun aHatSizeSavedInItsEditorIsReadBackInTheList() {
        val me = signIn("gina@example.com", "Gina")
        val (activity, _) = startHome()
        // Advances the main looper a second so that delayed main-thread tasks run before the list
        // page is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        activity.listPage().requireView().findViewById<View>(R.id.listScreenSizes).performClick()
        val intro = awaitValue("size system intro") { activity.screen<EditSizeSystem>() }
        intro.requireView().findViewById<RecyclerView>(R.id.rv_fragment_edit_size_system_list).row(1).performClick()
        intro.requireView().findViewById<Button>(R.id.b_fragment_edit_size_system_save).performClick()
        val list = awaitValue("all sizes") { activity.screen<AllSizesList>() }
        // Choosing row 1 on the intro screen must have stored "uk" as the account's size system on
        // the server.
        awaitValue("size system saved") { me.sizeType.takeIf { it == "uk" } }
        // the nav host's screen spans the window
        assertEquals(activity.window.decorView.width, awaitValue("all sizes laid out") { list.requireView().width.takeIf { it > 0 } })
        list.requireView().findViewById<RecyclerView>(R.id.rv_all_sizes_list_list).row(10).performClick()

        val editor = awaitValue("hats editor") { activity.screen<EditHatsFragment>() }
        editor.requireView().findViewById<TextView>(R.id.tv_fragment_edit_hats_field).performClick()
        val picker = editor.dialog<SelectHatSizeDialog>().requireView()
        // With picker value 4 in the UK system, the saved hat size is expected to read back as
        // "57", both on the row and on the server.
        picker.findViewById<NumberPicker>(R.id.wp_set_size_system_dialog_fragment).value = 4
        picker.findViewById<TextView>(R.id.tv_set_size_system_submit).performClick()
        editor.requireView().findViewById<Button>(R.id.b_fragment_edit_hats_save).performClick()

        val rows = awaitValue("hats in the list") {
            // The list screen is looked up again on every poll, since returning from the editor
            // can put a different AllSizesList in place.
            activity.screen<AllSizesList>()?.requireView()?.findViewById<RecyclerView>(R.id.rv_all_sizes_list_list)?.row(10)
                ?.findViewById<TextView>(R.id.tv_fragment_all_sizes_list_item_subtitle)?.takeIf { it.text == "57" }
        }
        assertEquals(JsonPrimitive("57"), me.sizes["hats"])
        assertEquals("57", rows.text)
    }

    @Test
    fun aPartnersSizesAreShownInEverySystem() {
        // The partner uses the European system and has one size, shoes 42, so the partner's list
        // holds exactly two subtitles.
        val partner = signIn("ivan@example.com", "Ivan").apply {
            sizeType = "eu"
            sizes.addProperty("shoes", "42")
            gender = "male"
        }
        val me = signIn("hana@example.com", "Hana")
        server.state.befriend(me, partner)
        val (activity, home) = startHome()
        // Takes the first value of the home view model's user flow and retries until it lists a
        // relation, which shows that the friendship has loaded.
        val relation = awaitValue("partner") { runBlocking { home.viewModel.user.firstOrNull() }?.relations?.firstOrNull() }

        home.onSizesClicked(relation)
        val sizes = awaitValue("partner's sizes") { activity.screen<RelationActivityAllSizesFragment>() }
            .requireView().findViewById<RecyclerView>(R.id.rv_relation_all_sizes_list_list)
        assertEquals(listOf("europe", "42"), awaitValue("rows") { sizes.texts(R.id.tv_fragment_all_sizes_list_item_subtitle).takeIf { it.size == 2 } })
        sizes.row(1).performClick()

        val shoes = awaitValue("shoe sizes") { activity.screen<RelationActivitySizeItem>()?.view?.findViewById<RecyclerView>(R.id.rv_fragment_relation_all_size_item_list) }
        // The four values are shoe 42 shown in each size system; the European "42" sits third in
        // that order.
        assertEquals(listOf("8.5", "8", "42", "26.5"), awaitValue("rows") { shoes.texts(R.id.tv_fragment_relation_all_size_item_field).takeIf { it.size == 4 } })
    }

    @Test
    fun theStepsChartShowsTheWeekOfTheUserAndThePartnerFromTheirDayInfo() {
        // Each account has a steps value for today only, so the chart's other days carry no data
        // from these accounts.
        signIn("runner@example.com", "Runner").today()["steps"] = "9100"
        val me = signIn("walker@example.com", "Walker").apply { today()["steps"] = "4200" }
        server.state.befriend(me, server.state.byAddress("runner@example.com")!!)
        val (activity, home) = startHome()
        awaitValue("partner") { runBlocking { home.viewModel.user.firstOrNull() }?.relations?.firstOrNull() }

        activity.listPage().requireView().findViewById<TextView>(R.id.headerStepsView).performClick()
        val chart = awaitValue("steps chart") {
            activity.screen<StatisticsFragment>()?.view?.findViewById<LineChart>(R.id.statisticsStepsLineChart)?.takeIf { it.data != null }
        }

        // Index of today in a week that starts on the English first day; on a Wednesday with weeks
        // starting Sunday this gives 3.
        val today = ChronoUnit.DAYS.between(LocalDate.now().with(TemporalAdjusters.previousOrSame(WeekFields.of(Locale.ENGLISH).firstDayOfWeek)), LocalDate.now()).toInt()
        // The first data set must be the signed-in user (4200) and the second the partner (9100).
        assertEquals(listOf(4200f, 9100f), chart.data.dataSets.map { it.getEntryForIndex(today).y })
        assertTrue(chart.data.dataSets.all { it.entryCount == 7 })
    }

    @Test
    fun aProfileEditIsSavedAndLogoutReturnsToSignIn() {
        val me = signIn("gina@example.com", "Gina")
        val (activity, home) = startHome()

        home.requireView().findViewById<View>(R.id.b_header_view_home_settings).performClick()
        val settings = awaitValue("settings with the profile") {
            // A non-empty userID shows that the profile has loaded, so the settings screen is
            // ready to be clicked.
            activity.screen<SettingsFragment>()?.takeIf { it.view?.findViewById<TextView>(R.id.userID)?.text?.isNotEmpty() == true }
        }
        settings.requireView().findViewById<View>(R.id.cl_settings_edit_profile).performClick()
        val edit = awaitValue("edit profile") { activity.screen<SettingsEditProfile>() }.requireView()
        edit.findViewById<EditText>(R.id.et_settings_edit_profile_name).setText("Georgina")
        edit.findViewById<Button>(R.id.b_settings_edit_profile_save).performClick()
        // The save is asynchronous, so the server account is polled until the new first name
        // lands; the email must stay unchanged.
        awaitValue("name on the server") { me.firstname?.takeIf { it == "Georgina" } }
        assertEquals("gina@example.com", me.email)

        val back = awaitValue("settings again") { activity.screen<SettingsFragment>() }
        back.requireView().findViewById<View>(R.id.b_settings_log_out).performClick()
        back.dialog<LogoutPopDialog>().requireView().findViewById<View>(R.id.popupOkay).performClick()

        // nextStartedActivity stays null until an activity is started, so it is polled until
        // logout launches the next screen.
        val next = awaitValue("sign-in screen") { shadowOf(activity).nextStartedActivity }
        assertEquals(LoginActivity::class.java.name, next.component?.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aProfileWithNoBirthdayOpensInTheEditorAndTheAppThenGoesToTheBackground() {
        // Clearing the birthday on the server gives the profile no birthday before home loads.
        signIn("gina@example.com", "Gina").birthday = null
        val (activity, home) = startHome()

        home.requireView().findViewById<View>(R.id.b_header_view_home_settings).performClick()
        val settings = awaitValue("settings with the profile") {
            activity.screen<SettingsFragment>()?.takeIf { it.view?.findViewById<TextView>(R.id.userID)?.text?.isNotEmpty() == true }
        }
        settings.requireView().findViewById<View>(R.id.cl_settings_edit_profile).performClick()
        awaitValue("edit profile") { activity.screen<SettingsEditProfile>() }
        // Home, behind settings, keeps no view while the app's state is saved.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(activity, Bundle())
    }
}
