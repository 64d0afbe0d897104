/*
 * Drives the paywall under Robolectric in two ways. The first test renders PaywallScreenContent in
 * a NavHost inside a ReporterActivity, opens it at a page through the route argument, and checks
 * that pressing subscribe passes the preselected plan to the activity. The second builds
 * PaywallViewModel directly and checks that a purchase launched through billing ends with the
 * billing-error message and no subscription. Both tests share one NotificationsManagerImpl and one
 * ConfigBackedFlag fed from the test-mode defaults. Each builds a BillingRepositoryImpl over a
 * fresh playBilling() store.
 */
package app.paywall2

import android.os.Bundle
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import androidx.test.core.app.ApplicationProvider
import app.data.paging.PageStore
import app.paywall.ConfigBackedFlag
import app.paywall.PaywallTestModeSource
import app.premium.BillingPremiumSource
import app.premium.LocalPremiumSource
import app.premium.PremiumStatusImpl
import app.premium.awaitOnMain
import app.premium.buyings
import app.premium.playBilling
import app.remoteconfig.data.FlagProvider
import app.strings.StringProvider
import billing.BillingRepositoryImpl
import billing2.BillingManager
import billing2.PurchaseReporter
import com.mivelio.feature.paywall.ui.PaywallViewModel
import com.mivelio.feature.paywall.ui.defaultVariant.DefaultVariantPaywallViewModel
import com.mivelio.wory.R
import domain.subscription.GetSubscriptionUseCase
import inappnotifications.InappMessage
import inappnotifications.NotificationsManagerImpl
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import paywall.PaywallArgumentBuilder
import paywall.PaywallScreenContent
import subscriptions.ObservePaywallUseCase
import subscriptions.ObserveStoreUseCase

/** The activity's part: it takes the paywall's purchase, as MainActivity does. */
class ReporterActivity : ComponentActivity(), PurchaseReporter {
    /**
     * Each onMessage call is kept in call order as a title-to-message pair, so the test can
     * compare the whole list against exactly one expected purchase.
     */
    val purchases = mutableListOf<Pair<String, String?>>()
    override fun onMessage(title: String, message: String?) {
        purchases += title to message
    }
}

@RunWith(RobolectricTestRunner::class)
class PaywallTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    /**
     * The same instance is given to every view model here, and the tests read its messages flow to
     * see what the user would be shown.
     */
    private val notifications = NotificationsManagerImpl(object : StringProvider {
        override fun getString(resId: Int) = context.getString(resId)
        // The template is ignored and the arguments are joined with commas, so formatted text only
        // appears as its joined arguments.
        override fun format(vararg args: Any) = args.joinToString()
    }, PageStore(), Dispatchers.Unconfined)

    /** Remote config can't be reached here, so each flag keeps its default, as offline. */
    private val variant = ConfigBackedFlag(object : FlagProvider {
        override fun observeChanges() = flowOf(Unit)
        // Every boolean flag reads false.
        override fun observeBoolean(key: String) = flowOf(false)
        // Each string flag reads its default from PaywallTestModeSource's attributes. getValue
        // throws NoSuchElementException for a key missing there, and the cast fails if that
        // default is not a String.
        override fun observeString(key: String) = flowOf(PaywallTestModeSource().getAttributes().getValue(key) as String)
    })

    /**
     * The server buyings are "{}", so only a purchase held by the given store can make
     * PremiumStatusImpl report premium.
     */
    private fun repository(store: BillingManager) =
        BillingRepositoryImpl(PremiumStatusImpl(BillingPremiumSource(store), LocalPremiumSource(buyings("{}"))), variant, store)

    @Test
    fun thePaywallOpensOnTheAskedPageAndHandsThePurchaseToTheActivity() {
        val repository = repository(playBilling())
        // This is set inside the factory when the DefaultVariantPaywallViewModel is built. It is
        // read only after the page shows, because reading it earlier throws
        // UninitializedPropertyAccessException.
        lateinit var pages: DefaultVariantPaywallViewModel
        // The view models as the factories build them, over the route's saved state, in the route's store, where the
        // screens' hiltViewModel() finds them (this activity has no Hilt component).
        fun owner(entry: NavBackStackEntry) = object : ViewModelStoreOwner by entry {}.also {
            // Both get calls run while the owner is built, so each view model already sits in the
            // entry's store when the screen asks for it. ViewModelProvider returns the stored
            // instance on later recompositions. The entry's default creation extras carry its
            // arguments, so createSavedStateHandle sees page_to_open.
            ViewModelProvider(entry.viewModelStore, viewModelFactory {
                initializer { PaywallViewModel(ObserveStoreUseCase(repository), ObservePaywallUseCase(variant), notifications) }
                initializer { DefaultVariantPaywallViewModel(GetSubscriptionUseCase(repository), notifications, createSavedStateHandle()).also { pages = it } }
            }, entry.defaultViewModelCreationExtras).run { get(PaywallViewModel::class.java); get(DefaultVariantPaywallViewModel::class.java) }
        }
        // setup() takes the activity through create, start and resume, so setContent below
        // composes in a resumed activity.
        val controller = Robolectric.buildActivity(ReporterActivity::class.java).setup()
        val activity = controller.get()
        lateinit var nav: NavHostController
        activity.setContent {
            nav = rememberNavController()
            NavHost(nav, "start") {
                composable("start") {}
                // page_to_open is a query argument typed by PaywallArgumentBuilder, so navigating
                // to "paywall?page_to_open=3" puts 3 into this entry's arguments.
                composable("paywall?page_to_open={page_to_open}", listOf(navArgument("page_to_open", PaywallArgumentBuilder))) {
                    // PaywallScreenContent(nav) gives a composable that takes the entry. Providing
                    // owner(it) makes the screen's view model lookups resolve in this entry's
                    // store.
                    CompositionLocalProvider(LocalViewModelStoreOwner provides owner(it)) { PaywallScreenContent(nav)(it) }
                }
            }
        }
        // NavController must be used on the main thread, hence runOnUiThread.
        compose.runOnUiThread { nav.navigate("paywall?page_to_open=3") }

        // Polls for up to 10 s until the text of paywall_onbording_subtitle_4 is on screen.
        // runCatching turns each failed assertion into another poll instead of ending the test.
        compose.waitUntil(10_000) { runCatching { compose.onNodeWithText(context.getString(R.string.paywall_onbording_subtitle_4)).assertIsDisplayed() }.isSuccess }
        // The view model's state must report page 3, the value from the route.
        assertEquals(3, pages.state.value?.currentPage)
        // The store's plans come cheapest first and the second, the six months' base plan, is preselected.
        compose.onNodeWithText(context.getString(R.string.paywall_subscribe)).performClick()
        // Exactly one message is expected: the product id "price_new" as title and its six-month
        // base plan "price_new:six-months" as message.
        assertEquals(listOf("price_new" to "price_new:six-months"), activity.purchases)
        // Closes what the test opened and runs what it left on the main looper, which Robolectric drops after a test:
        // a dropped dispatch of Compose's static AndroidUiDispatcher.Main stops it for every later test.
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aPurchaseEndsUnpaidWithTheBillingError() {
        val billing = playBilling()
        val activity = Robolectric.buildActivity(ReporterActivity::class.java).setup().get()
        // The instance is not kept. What matters is the collection of billing.events it may start,
        // which the subscriptionCount wait below checks for.
        PaywallViewModel(ObserveStoreUseCase(repository(billing)), ObservePaywallUseCase(variant), notifications)
        // awaitOnMain runs this block on IO while the main looper is idled, so work the view model
        // posts to main can run.
        val shown = awaitOnMain {
            coroutineScope {
                // UNDISPATCHED starts collecting messages at once on the current thread. The
                // collector is therefore in place before the purchase is launched, and the message
                // cannot be emitted before anyone listens.
                val shown = async(start = CoroutineStart.UNDISPATCHED) { notifications.messages.first() }
                // Suspends until at least one collector listens to billing.events, so the
                // purchase's outcome has a receiver.
                billing.events.subscriptionCount.first { it > 0 }
                // What MainActivity does with the paywall's purchase.
                billing.launchBillingFlow(activity, "price_new", "price_new:six-months")
                shown.await()
            }
        }
        assertTrue(shown is InappMessage.InfoMessage)
        assertEquals(context.getString(R.string.billing_error), shown.text)
        // A fresh PremiumStatusImpl over the same store, with empty server buyings, must still
        // report no subscription after the failed flow.
        assertEquals(false, awaitOnMain { PremiumStatusImpl(BillingPremiumSource(billing), LocalPremiumSource(buyings("{}"))).hasSubscription().first() })
    }
}
