/*
 * Renders a paywall screen: a header with a close button, a five-page swipeable onboarding pager
 * with an indicator, a row of plan cards built from the subscription's offers, and a subscribe
 * button. DefaultVariantPaywallScreen collects the view model's state and draws nothing until a
 * non-null state arrives. Page swipes and plan taps go back to the view model through
 * ChangePageAction and OfferSelectedAction. The selected offer token in state then drives both
 * card highlighting and the button label. Subscribe hands the subscription id and selected token
 * to onSelected, and close calls navigateUp.
 */
package app.paywall3

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import app.paywall4.PaywallPages
import app.paywall4.PlanCard
import app.paywall6.PaywallPrice.Companion.toPaywallPrice
import app.paywall6.PaywallPriceResultModel
import app.ui.textfield.AppColors
import app.ui.textfield.AppShapes
import app.ui.textfield.AppTypography
import app.ui.textfield.CloseButton
import app.ui.textfield.TertiaryButton
import com.mivelio.feature.paywall.ui.defaultVariant.DefaultVariantPaywallViewModel
import com.mivelio.wory.R
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.rememberPagerState
import kotlinx.coroutines.launch

@OptIn(ExperimentalPagerApi::class)
@Composable
internal fun DefaultVariantPaywallScreen(
    navController: NavController,
    onSelected: (PaywallPriceResultModel) -> Unit,
) {
    val viewModel = hiltViewModel<DefaultVariantPaywallViewModel>()

    // collectAsState starts from null, so the first composition returns early and shows nothing
    // until the state flow emits a value.
    val state = viewModel.stateFlow.collectAsState(null).value ?: return
    // initialPage is read only when the pager state is first remembered, so later changes to
    // pageToOpen do not move an existing pager.
    val pagerState = rememberPagerState(initialPage = viewModel.pageToOpen)
    LaunchedEffect(pagerState) {
        // snapshotFlow emits the current page once at start and then again on each page change, so
        // the view model is told about the opening page as well as every swipe.
        snapshotFlow { pagerState.currentPage }.collect {
            viewModel.viewModelScope.launch {
                app.paywall3.ChangePageAction(viewModel, it).execute()
            }
        }
    }

    val statusBarHeight =
        WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
    val navigationBarHeight =
        WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()

    Column(
        Modifier
            .background(if (state.isFinalPage) AppColors.background else AppColors.surface)
            .padding(top = statusBarHeight),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The close button uses the discount badge color when one is set and falls back to the
        // primary price color. The title always uses the primary price color.
        PaywallHeader(
            color = state.discountBadge ?: state.primaryPrice,
            textColor = state.primaryPrice,
            onClose = { navController.navigateUp() },
        )

        // The count of 5 must match the pages OnboardingPage handles (0 to 4), because any other
        // index makes it throw.
        HorizontalPager(
            count = 5,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(bottom = 12.dp),
            state = pagerState
        ) { page ->
            OnboardingPage(
                primaryColor = state.primaryPrice,
                secondaryColor = state.secondaryPrice,
                page = page,
            )
        }

        HorizontalPagerIndicator(
            pagerState = pagerState,
            modifier = Modifier.padding(12.dp),
            activeColor = state.primaryPrice,
        )

        Row(
            Modifier
                .padding(top = 8.dp)
                .fillMaxWidth()
                .background(AppColors.Panel, AppShapes.PanelTop)
                .padding(
                    start = 16.dp,
                    end = 16.dp,
                    top = 8.dp
                ),
            horizontalArrangement = Arrangement.SpaceEvenly,
        ) {
            // Each offer is converted to a display price. Index 1, the second offer, is always
            // marked recommended. The offer whose token equals selectedOfferId is marked current,
            // so with three offers and the third selected, the card flags are
            // recommended=[false,true,false] and current=[false,false,true].
            val paywallPrices = state.subscription.details.mapIndexed { index, offer ->
                val isSelected = offer.offerToken == state.selectedOfferId
                val isHighlighted = index == 1
                offer.toPaywallPrice(
                    isRecommended = isHighlighted,
                    isCurrent = isSelected
                )
            }
            paywallPrices.forEach {
                // A card tap passes its offer id to OfferSelectedAction, which updates the
                // selection in the view model. The new state then recomposes the cards and the
                // button.
                PlanCard(
                    details = it,
                    onClick = { offerId -> OfferSelectedAction(viewModel, offerId).execute() },
                )
            }
        }
        // The fixed 24dp bottom padding and the navigation bar inset are added together. With a
        // 48dp navigation bar, the button therefore sits 72dp above the bottom edge.
        Box(
            Modifier
                .background(AppColors.Panel)
                .fillMaxWidth()
                .padding(
                    start = 16.dp,
                    top = 8.dp,
                    end = 16.dp,
                    bottom = 24.dp
                )
                .padding(bottom = navigationBarHeight),
            contentAlignment = Alignment.Center,
        ) {
            // first throws NoSuchElementException when no offer token equals selectedOfferId, so
            // the state must always hold a selection that exists among the details.
            val selectedOffer =
                state.subscription.details.first { it.offerToken == state.selectedOfferId }
            TertiaryButton(
                text = stringResource(
                    if (selectedOffer.hasFreePrice()) {
                        R.string.paywall_subscribe_with_trial
                    } else {
                        R.string.paywall_subscribe
                    }
                ),
                modifier = Modifier.fillMaxWidth(),
                onClick = {
                    onSelected(
                        PaywallPriceResultModel(
                            state.subscription.id,
                            state.selectedOfferId
                        )
                    )
                },
            )
        }
    }
}

/**
 * Draws one pager page: the page artwork fills the remaining height, with a title and subtitle
 * picked by the page index below it.
 */
@Composable
private fun OnboardingPage(
    primaryColor: Color,
    secondaryColor: Color,
    page: Int,
) {
    Column(
        Modifier
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            Modifier
                .fillMaxWidth()
                .weight(1f),
            contentAlignment = Alignment.Center,
        ) {
            PaywallPages.Page(page)
        }
        Text(
            text = stringResource(
                when (page) {
                    // Valid pages are 0 to 4. Any other index reaches error() and throws
                    // IllegalStateException during composition.
                    0 -> R.string.paywall_onbording_title_1
                    1 -> R.string.paywall_onbording_title_2
                    2 -> R.string.paywall_onbording_title_3
                    3 -> R.string.paywall_onbording_title_4
                    4 -> R.string.paywall_onbording_title_5
                    else -> error("unsupported title for page $page")
                }
            ),
            color = primaryColor,
            style = AppTypography.titleMedium,
        )
        Text(
            text = stringResource(
                when (page) {
                    0 -> R.string.paywall_onbording_subtitle_1
                    1 -> R.string.paywall_onbording_subtitle_2
                    2 -> R.string.paywall_onbording_subtitle_3
                    3 -> R.string.paywall_onbording_subtitle_4
                    4 -> R.string.paywall_onbording_subtitle_5
                    else -> error("unsupported subtitle for page $page")
                }
            ),
            color = secondaryColor,
            style = AppTypography.bodySmall,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Header row with the close button pinned to the start and the title centered across the full
 * width. Both sit in the same Box, so they overlap rather than share space.
 */
@Composable
private fun PaywallHeader(
    color: Color,
    textColor: Color,
    onClose: () -> Unit = {},
) {
    Box(
        modifier = Modifier
            .padding(horizontal = 12.dp)
            .fillMaxWidth()
            .height(56.dp),
        contentAlignment = Alignment.CenterStart,
    ) {
        CloseButton(
            color = color,
            onClick = onClose
        )
        Text(
            text = stringResource(R.string.paywall_title),
            modifier = Modifier.fillMaxWidth(),
            color = textColor,
            style = AppTypography.titleLarge,
            textAlign = TextAlign.Center,
        )
    }
}
