/*
 * Shows the paywall variant named by the view model's state, but only once an Activity that
 * reports purchases is found. The screen returns early, drawing nothing further, until state
 * arrives. A pending event pops the back stack once. Every variant gets the same purchase
 * callback, which forwards the product id and offer token.
 */
package app.paywall2

import android.app.Activity
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import app.paywall.specialoffer.SpecialOfferPaywall
import app.paywall6.PaywallPriceResultModel
import app.paywall7.LoadingOverlay
import app.paywall7.TimedAction
import billing2.PurchaseReporter
import com.mivelio.feature.paywall.ui.PaywallViewModel
import paywall.variant.PaywallVariantScreen

@Composable
fun PaywallScreen(navController: NavHostController = rememberNavController()) {
    val vm: PaywallViewModel = hiltViewModel()

    var context = LocalContext.current
    // Unwraps context wrappers until an Activity is reached or the chain ends.
    while (context !is Activity && context is ContextWrapper) {
        context = context.baseContext
    }
    val activity = context as? Activity
    // Without a PurchaseReporter activity, nothing is drawn.
    val purchaseReporter = activity as? PurchaseReporter ?: return

    val state: State<PaywallState?> = vm.stateFlow.collectAsState()
    // The overlay stays visible while state is null, and the screen then stops.
    LoadingOverlay(state.value == null)
    val localState = state.value ?: return

    val eventsState: State<TimedAction<Unit>?> = vm.events.collectAsState(null)
    // Take the pending event out of the action so it is handled only once
    val timedAction = eventsState.value
    val senseResult = if (timedAction != null) {
        val content = timedAction.value
        timedAction.value = null
        content
    } else {
        null
    }

    if (senseResult != null) {
        LaunchedEffect(eventsState.value) { navController.popBackStack() }
    }

    val onPurchase: (PaywallPriceResultModel) -> Unit = { product ->
        purchaseReporter.onMessage(product.id, product.offerToken)
    }
    // The match ignores case, so "B" picks the same screen as "b"; unknown variants fall back to
    // the default screen.
    when (localState.variant.lowercase()) {
        "discount" -> SpecialOfferPaywall(navController, onPurchase)
        "b",
        "c",
        "d" -> PaywallVariantScreen(navController, onPurchase)
        else -> app.paywall3.DefaultVariantPaywallScreen(navController, onPurchase)
    }
}
