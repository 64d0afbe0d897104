/*
 * Shows a rating dialog whose visibility comes from a view model flow. RatingPopup collects
 * popupVisibleFlow and composes RatingPopupContent only while that flow is true. It routes the
 * dialog's four callbacks to view model methods. The content lays out a close button, artwork, a
 * title, a subtitle and two equal-width buttons. Each of those two buttons first runs an action
 * built from the Android context and then calls its callback.
 */
package app.rating.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import app.ui.textfield.AppColors
import app.ui.textfield.AppTypography
import app.ui.textfield.ButtonDimens
import app.ui.textfield.CloseButton
import app.ui.textfield.PrimaryButton
import app.ui.textfield.SurfaceButton
import com.mivelio.feature.rating.ui.RatingPopupViewModel
import com.mivelio.wory.R

/**
 * Stateless: it never hides itself, so the dialog stays on screen until the caller stops composing
 * it. onDismiss receives the dialog's own dismiss requests (back press or outside tap), while
 * onClose receives only the close button's clicks.
 */
@Composable
fun RatingPopupContent(
    onClose: () -> Unit,
    onDismiss: () -> Unit,
    onLoveItClick: () -> Unit,
    onDislikeClick: () -> Unit
) {
    // The context is read here during composition because the click lambdas below run outside
    // composition and cannot read LocalContext themselves.
    val context = LocalContext.current

    Dialog(
        onDismissRequest = onDismiss,
    ) {
        Column(
            modifier = Modifier
                .background(AppColors.surface, ButtonDimens.iconSizeLarge)
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Alignment.End on this child overrides the column's Start alignment and places the
            // close button at the right edge.
            CloseButton(
                modifier = Modifier.align(Alignment.End),
                onClick = onClose
            )
            // The image fills the width at a fixed 272 dp height. Crop scales it to cover that
            // box, and CenterEnd keeps its right edge and vertical centre when parts are cut off.
            Image(
                painter = painterResource(id = R.drawable.rate_art),
                contentDescription = "rating art",
                modifier = Modifier
                    .fillMaxWidth()
                    .height(272f.dp),
                alignment = Alignment.CenterEnd,
                contentScale = ContentScale.Crop
            )
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12f.dp),
                text = stringResource(id = R.string.rating_title),
                color = AppColors.title,
                style = AppTypography.titleMedium,
                textAlign = TextAlign.Center
            )
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8f.dp, bottom = 30f.dp),
                text = stringResource(id = R.string.rating_subtitle),
                color = AppColors.subtitle,
                style = AppTypography.bodySmall,
                textAlign = TextAlign.Center
            )
            // Both buttons use weight(1f), so after the 16 dp gap they split the remaining width
            // equally.
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(16f.dp),
                verticalAlignment = Alignment.Top
            ) {
                // The trailing lambda is the click handler. The action is built with an empty
                // callback and invoked immediately, so it runs before onDislikeClick.
                SurfaceButton(
                    modifier = Modifier.weight(1f),
                    text = stringResource(R.string.rating_not_really),
                ) {
                    // Feedback goes out by e-mail before the callback closes the dialog.
                    SendEmailAction(context) {}()
                    onDislikeClick()
                }
                // The interaction source is remembered, so the same instance survives
                // recompositions of this dialog.
                PrimaryButton(
                    modifier = Modifier.weight(1f),
                    text = stringResource(R.string.rating_love_it),
                    minHeight = 56f,
                    interactionSource = remember { MutableInteractionSource() },
                    trailingIcon = null
                ) {
                    // Same order as the other button: the action runs first, then onLoveItClick.
                    OpenPlayStoreAction(context) {}()
                    onLoveItClick()
                }
            }
        }
    }
}

@Composable
fun RatingPopup() {
    // hiltViewModel() scopes the instance to the nearest ViewModelStoreOwner, so it survives
    // recomposition.
    val vm: RatingPopupViewModel = hiltViewModel()
    // Reading isVisible.value below subscribes this composable, so it recomposes whenever the flow
    // emits.
    val isVisible = vm.popupVisibleFlow.collectAsState()

    // When the value is false nothing is composed, so the Dialog leaves composition and closes.
    if (isVisible.value) RatingPopupContent(
        onClose = vm::onClose,
        onDismiss = vm::dismissed,
        onLoveItClick = vm::onLoveItClick,
        onDislikeClick = vm::onDislikeClick
    )
}
