/*
 * Renders the third creation step: a sheet-styled column with a header row, a blurred card
 * previewing the typed message, a hint, a message input and a save button. All state is hoisted,
 * so the caller passes step, isEditing and message and receives edits, save, back and close
 * through callbacks. When step becomes 3, an effect moves focus to the input through a shared
 * FocusRequester and opens the keyboard. The header and card are laid out with ConstraintLayout,
 * using the constraint objects and classes from this package.
 */
package app.belvania.coroutines

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import app.cynotor.input as MessageInput
import app.ui.textfield.PrimaryButton
import app.ui.textfield.AppColors
import app.ui.textfield.AppShapes
import app.ui.textfield.AppTypography
import app.ui.textfield.BackButton
import app.ui.textfield.CloseButton
import app.ui.image.DrawableImage
import app.paywall7.AnimatedVisibilityBox as StepContainer
import app.paywall7.AnimatedVisibilityDefault as StepVisibilityEffect
import com.mivelio.wory.R
import theme.colors.ColorScheme.ColorSchemes

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun BelvaNiaCreate3Screen(
    step: Int,
    isEditing: Boolean,
    message: String,
    messageChanged: (String) -> Unit,
    onSave: () -> Unit,
    onBack: () -> Unit,
    onClose: () -> Unit
) {
    // Any step other than 3 hides this content, and isVisible is passed to both
    // StepVisibilityEffect and StepContainer.
    val isVisible = step == 3

    // remember keeps one FocusRequester across recompositions, so the requester attached to
    // MessageInput is the same one the effect asks for focus.
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    val colors = ColorSchemes.localColors.current

    val hasMessage = message.isNotEmpty()

    // Focus the message input and open the keyboard once this step is shown
    LaunchedEffect(step) {
        // The effect is keyed on step, so it reruns on every step change; for example, 2 to 3
        // focuses the input, while 3 to 4 reruns and does nothing. When keyboardController is
        // null, only focus is requested.
        if (isVisible) {
            focusRequester.requestFocus()
            keyboardController?.show()
        }
    }

    // The navigation bar inset keeps the save button above the system bar.
    val bottomPadding = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()

    StepVisibilityEffect(isVisible)

    StepContainer(isVisible) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(colors.background, AppShapes.sheet)
                .padding(vertical = 16.dp)
                .padding(bottom = bottomPadding)
        ) {
            PreviewScreen(onBack, onClose)
            BlurredMessageCard(message, Modifier.padding(top = 24.dp))
            Text(
                text = stringResource(R.string.custome_sense_advise),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 24.dp),
                color = colors.textSecondary,
                textAlign = TextAlign.Center,
                style = AppTypography.captionMedium
            )
            // Typed text goes out only through messageChanged, and the caller must feed it back as
            // message for the input and card to update.
            MessageInput(message, Modifier.focusRequester(focusRequester), messageChanged)
            // The label shows the edit string when isEditing is true and the save string
            // otherwise.
            PrimaryButton(
                text = stringResource(
                    if (isEditing) R.string.custome_sense_edit else R.string.custome_sense_save
                ),
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxWidth(),
                // The button stays disabled while the message is empty
                onClick = if (hasMessage) onSave else null
            )
        }
    }
}

/**
 * Header row with back and close buttons at the two top corners and the title between them.
 */
@Composable
fun PreviewScreen(onBack: () -> Unit, onClose: () -> Unit) {
    val colors = ColorSchemes.localColors.current
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
    ) {
        // The title's constraints take backRef, so the title follows the back button's vertical
        // position.
        val (backRef, closeRef, titleRef) = createRefs()
        BackButton(
            modifier = Modifier.constrainAs(backRef, BackButtonConstraints),
            onClick = onBack
        )
        CloseButton(
            modifier = Modifier.constrainAs(closeRef, CloseButtonConstraints),
            onClick = onClose
        )
        // Keying remember on backRef reuses one PreviewLabelConstraints instance across
        // recompositions instead of creating a new one each time.
        Text(
            text = stringResource(R.string.custom_sense_create_preview_title),
            modifier = Modifier.constrainAs(
                titleRef,
                remember(backRef) { PreviewLabelConstraints(backRef) }
            ),
            color = colors.textPrimary,
            textAlign = TextAlign.Center,
            style = AppTypography.headlineLarge,
        )
    }
}

@Composable
fun BlurredMessageCard(message: String, modifier: Modifier = Modifier) {
    // The same color feeds both the shadow's spot color and the card fill.
    val cardColor = Color(0xFF6564DC)

    // Modifier order sets the sizes: 112dp minus 24dp padding on each side leaves a 64dp card, and
    // minus 16dp on each side leaves 32dp for content. The blur sits before the background, so the
    // fill and all children are blurred, not only the shadow.
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp)
            .height(112.dp)
            .shadow(16.dp, CircleShape, spotColor = cardColor)
            .blur(2.dp)
            .fillMaxWidth()
            .padding(24.dp)
            .background(cardColor, AppShapes.card)
            .padding(16.dp)
    ) {
        // The label's constraints take messageRef, and the message's constraints take imageRef and
        // labelRef, so all three depend on each other's references.
        val (imageRef, labelRef, messageRef) = createRefs()
        DrawableImage(
            resId = R.drawable.mood_happy,
            modifier = Modifier.constrainAs(imageRef, FooterConstraints)
        )
        Text(
            text = stringResource(R.string.custom_sense_bro),
            modifier = Modifier.constrainAs(
                labelRef,
                remember(imageRef, messageRef) { AnchorRowConstraints(imageRef, messageRef) }
            ),
            color = AppColors.cardText,
            style = AppTypography.titleLarge,
        )
        // Shows the live message value, so the card previews the text as it is typed.
        Text(
            text = message,
            modifier = Modifier.constrainAs(
                messageRef,
                remember(imageRef, labelRef) { MessageConstraints(imageRef, labelRef) }
            ),
            color = AppColors.cardText,
            style = AppTypography.captionMedium,
        )
    }
}
