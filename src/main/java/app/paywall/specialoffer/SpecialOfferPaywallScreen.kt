/*
 * Renders a special-offer paywall from the view model's state. The screen stacks a close button
 * and banner, a looping animation that fills the leftover height, a row of features, and a plan
 * list with a subscribe button. Nothing is drawn until the state flow holds a non-null value. Each
 * plan is built from the subscription's details. Picking a plan writes a copy of the view model's
 * state with that plan's offer token. The button passes the subscription id and the selected token
 * to subscribeCallback.
 */
package app.paywall.specialoffer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import app.paywall5.LimitedOfferBanner
import app.paywall5.PlansContent
import app.paywall6.PaywallPriceInfo
import app.paywall6.PaywallPriceResultModel
import theme.colors.ColorScheme.ColorSchemes
import app.ui.textfield.CloseButton
import app.ui.textfield.ScreenBackground
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.mivelio.feature.paywall.ui.specialOffer.SpecialOfferPaywallViewModel
import com.mivelio.wory.R
import kotlinx.coroutines.launch
import paywall.FeatureItem
import paywall.variant.PaywallVariant

@Composable
fun SpecialOfferPaywall(
    navController: NavController,
    subscribeCallback: (PaywallPriceResultModel) -> Unit,
    viewModel: SpecialOfferPaywallViewModel = hiltViewModel(),
) {
    // The function returns early and draws nothing while the collected state is null, and it
    // composes again each time the flow emits.
    val state = viewModel.stateFlow.collectAsState().value ?: return

    // The top padding equals the status bar height, so the close button and banner sit below the
    // system bar.
    val topPadding = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(ScreenBackground)
            .padding(top = topPadding),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Box(
            modifier = Modifier.fillMaxWidth()
        ) {
            // Only the close button gets the LIGHT color scheme, so it keeps light colors whatever
            // scheme surrounds this screen.
            CompositionLocalProvider(
                ColorSchemes.localColors provides ColorSchemes.LIGHT
            ) {
                CloseButton(
                    modifier = Modifier.padding(start = 16.dp),
                    onClick = {
                        navController.popBackStack()
                    }
                )
            }

            LimitedOfferBanner()
        }

        // With weight(1f) the animation box takes all Column height that the other children leave
        // free.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            contentAlignment = Alignment.Center
        ) {
            val composition by rememberLottieComposition(LottieCompositionSpec.Asset("paywall_animation.json"))

            LottieAnimation(
                composition = composition,
                iterations = LottieConstants.IterateForever
            )
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 16.dp),
            horizontalArrangement = Arrangement.SpaceEvenly
        ) {
            // The feature list comes from the variant factory with the key "d", not from the
            // paywall state.
            val paywallFeatures = PaywallVariant.PaywallVariantFactory.create("d").features
            paywallFeatures.forEach { feature ->
                FeatureItem(feature)
            }
        }

        // first throws NoSuchElementException if no detail's offerToken matches selectedOfferId,
        // so the state must always hold a token present in details.
        val selectedDetails = state.subscription.details.first { it.offerToken == state.selectedOfferId }

        // Define the text for the subscription button based on whether there's a free trial
        val buttonTextRes = if (selectedDetails.hasFreePrice()) {
            R.string.paywall_subscribe_with_trial
        } else {
            R.string.paywall_accept_offer
        }

        // Prepare the list of plans with additional details
        val plans: List<PaywallPriceInfo> = state.subscription.details.map { details ->
            PaywallPriceInfo(
                offerToken = details.offerToken,
                label = when {
                    // A period of at least one year gets the yearly label. Otherwise any period
                    // over one month gets the half-year label, so 6 months and 3 months both do.
                    // One month or less gets the monthly label.
                    details.getPeriod().years > 0 -> R.string.paywall_period_yearly
                    details.getPeriod().months > 1 -> R.string.paywall_period_half_year
                    else -> R.string.paywall_period_monthly
                },
                priceText = details.firstNonFreePrice().priceText,
                amount = details.getPrice(),
                currency = details.firstNonFreePrice().currency,
                note = details.getFreePrice()?.periodText,
                selected = details.offerToken == state.selectedOfferId
            )
        }

        PlansContent(
            titleResId = buttonTextRes,
            details = plans,
            onSelect = { offer ->
                viewModel.viewModelScope.launch {
                    // checkNotNull throws IllegalStateException if the state is null when the
                    // coroutine runs. copy keeps the subscription and replaces only
                    // selectedOfferId.
                    viewModel.state.value = checkNotNull(viewModel.state.value).copy(selectedOfferId = offer.offerToken)
                }
            },
            onClick = {
                subscribeCallback(
                    PaywallPriceResultModel(
                        id = state.subscription.id,
                        offerToken = state.selectedOfferId
                    )
                )
            }
        )
    }
}
