/*
 * Renders the paywall for the variant named in the view model's state: a close button and top bar,
 * a looping Lottie animation, the variant title and features, and a plan list. Picking a plan
 * writes its offer token back into the view model's mutable state, which recomposes the screen
 * with the new selection. Pressing the plan button hands the subscription id and the selected
 * offer token to subscribeCallback. Nothing is drawn while the state is null.
 */
package paywall.variant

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
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import app.paywall6.PaywallPrice.Companion.toPaywallPrice
import app.paywall6.PaywallPriceResultModel
import app.ui.textfield.AppColors
import app.ui.textfield.AppTypography
import app.ui.textfield.CloseButton
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.mivelio.feature.paywall.ui.variants.PaywallVariantViewModel
import com.mivelio.wory.R
import kotlinx.coroutines.launch
import paywall.FeatureItem
import paywall.PaywallTopBarContent
import paywall.PlanList
import theme.colors.ColorScheme.ColorSchemes

@Composable
fun PaywallVariantScreen(
    navController: NavController,
    subscribeCallback: (selectedItem: PaywallPriceResultModel) -> Unit,
    model: PaywallVariantViewModel = hiltViewModel(),
) {
    // While the state flow holds null this returns with no UI, and the screen recomposes once a
    // value arrives.
    val state = model.state.collectAsState().value ?: return
    // A new variant object is built on every recomposition, and an unsupported key throws here.
    val variant = PaywallVariant.PaywallVariantFactory.create(state.variant)
    // The top padding equals the status bar height, so the content starts below that bar.
    val topInset = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.background)
            .padding(top = topInset),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(modifier = Modifier.fillMaxWidth()) {
            // Only the close button gets the LIGHT colour scheme, and the top bar content keeps
            // whatever scheme is provided above this screen.
            CompositionLocalProvider(ColorSchemes.localColors provides ColorSchemes.LIGHT) {
                CloseButton(
                    modifier = Modifier.padding(start = 16.dp),
                    onClick = DismissPaywallAction(navController)
                )
            }
            PaywallTopBarContent()
        }

        // With weight(1f) this box takes all the height left over by the other rows, so the
        // animation area grows or shrinks with the screen.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            contentAlignment = Alignment.Center,
        ) {
            val composition by rememberLottieComposition(LottieCompositionSpec.Asset("paywall_animation.json"))
            // Int.MAX_VALUE iterations keep the animation looping, and composition is null until
            // the asset has loaded.
            LottieAnimation(composition = composition, iterations = Int.MAX_VALUE)
        }

        Text(
            text = stringResource(variant.title),
            modifier = Modifier.padding(bottom = 16.dp),
            color = AppColors.primaryText,
            style = AppTypography.titleLarge,
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 16.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Features sit in one evenly spaced row, in the variant's list order.
            variant.features.forEach { FeatureItem(it) }
        }

        // The label uses the trial string when the selected detail has a free price, and first
        // throws if no detail's offerToken equals selectedOfferId. Only index 1 is marked
        // recommended, so of three plans the middle one is and a single plan has none. onClick
        // sends the selectedOfferId read during this composition.
        PlanList(
            textRes = if (
                state.subscription.details.first { it.offerToken == state.selectedOfferId }.hasFreePrice())
                R.string.paywall_subscribe_with_trial
            else R.string.paywall_subscribe,
            details = state.subscription.details.mapIndexed { index, details ->
                details.toPaywallPrice(
                    isCurrent = details.offerToken == state.selectedOfferId,
                    isRecommended = index == 1,
                )
            },
            onSelect = {
                model.viewModelScope.launch {
                    // The state is replaced by a copy holding the picked token, which moves
                    // isCurrent and may change the label on the next recomposition, and
                    // checkNotNull throws if the state is null.
                    model.mutableState.value = checkNotNull(model.mutableState.value).copy(
                        selectedOfferId = it.offerToken
                    )
                }
            },
            onClick = {
                subscribeCallback(
                    PaywallPriceResultModel(
                        id = state.subscription.id,
                        offerToken = state.selectedOfferId,
                    )
                )
            },
        )
    }
}
