/*
 * Renders the popup screen from view model state and reacts to its event flows. UniversalPopup
 * collects state, one-shot close effects and navigation events. It pops the back stack or opens a
 * browser for those events, and wires the back press and the close and button callbacks to the
 * view model. UniversalPopupContent draws the card from a UniversalPopupConfig and only reports
 * clicks through the callbacks it receives.
 */
package popup

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import coil.compose.AsyncImage
import com.mivelio.feature.universalPopup.ui.UniversalPopupViewModel
import app.ui.textfield.AppColors
import app.ui.textfield.AppShapes
import app.ui.textfield.AppTypography
import app.ui.textfield.CloseButton
import app.ui.textfield.PrimaryButton
import app.util.openUrlInBrowser
import theme.colors.ColorScheme.ColorSchemes

@Composable
fun UniversalPopup(
    navController: NavController,
    viewModel: UniversalPopupViewModel = hiltViewModel()
) {
    // Recomposes whenever the view model's state flow emits; visible drives both back handling and
    // the animation.
    val state by viewModel.stateFlow.collectAsState()
    val context = LocalContext.current

    // One-shot events: the content is taken out so it is handled only once
    val effect = viewModel.effects.collectAsState(initial = null)
    effect.value?.let { event ->
        val content = event.value
        event.value = null
        content
    }?.let {
        // Any non-null effect content closes the screen; the launch is keyed by the event object,
        // so each new event starts its own launch.
        LaunchedEffect(effect.value) {
            navController.popBackStack()
        }
    }

    val navigation = viewModel.navigation.collectAsState(initial = null)
    navigation.value?.let { event ->
        val content = event.value
        event.value = null
        content
    }?.let {
        // The navigation content is turned into text with toString and opened as a URL in the
        // browser.
        LaunchedEffect(navigation.value) {
            openUrlInBrowser(context, it.toString())
        }
    }

    // Back press closes the popup only while it is visible; when disabled, the press is left to
    // other handlers.
    BackHandler(enabled = state.visible, onBack = viewModel::onClose)

    AnimatedVisibility(
        visible = state.visible,
    ) {
        // New callback objects are made on each recomposition of this block; both call into the
        // same view model.
        UniversalPopupContent(state.popupConfig, OnCloseAction(viewModel), OnButtonClickAction(viewModel))
    }
}

@Composable
fun UniversalPopupContent(config: UniversalPopupConfig, onClose: () -> Unit, onButtonClick: () -> Unit) {
    val colors = ColorSchemes.localColors.current
    Box(
        modifier = Modifier.fillMaxSize().background(AppColors.overlay),
        contentAlignment = Alignment.Center
    ) {
        // The padding before the background keeps the card 16 dp from the overlay edges; the
        // padding after it insets the content 16 dp inside the card.
        Column(
            modifier = Modifier
                .padding(16.dp)
                .background(colors.cardBackground, AppShapes.card)
                .padding(16.dp)
        ) {
            CloseButton(modifier = Modifier.align(Alignment.End), onClick = onClose)
            // The image is drawn 272 dp high only when config has one; otherwise the title follows
            // the close button directly.
            config.image?.let {
                AsyncImage(
                    model = it,
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth().height(272.dp)
                )
            }
            Text(
                text = config.title,
                modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
                color = colors.titleText,
                textAlign = TextAlign.Center,
                style = AppTypography.titleLarge
            )
            Text(
                text = config.text,
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp, bottom = 30.dp),
                color = colors.bodyText,
                textAlign = TextAlign.Center,
                style = AppTypography.bodyLarge
            )
            // The interaction source is remembered across recompositions, and the click forwarder
            // is rebuilt only when a different onButtonClick instance is passed.
            PrimaryButton(
                text = config.buttonText,
                modifier = Modifier.fillMaxWidth(),
                minHeight = 56f,
                remember { MutableInteractionSource() },
                null,
                onClick = remember(onButtonClick) { ActionForwarder(onButtonClick) }
            )
        }
    }
}
