/*
 * Builds the email one-time-code confirmation screen: a back row, a title, a subtitle showing the
 * model's email, a PIN input and a dashed-underlined resend link. EmailOtpScreen only forces the
 * light color scheme and hands its controller and model to EmailOtpScreenInternal, which does the
 * work. The internal composable collects two model flows, state and error, whose events carry a
 * navigation target. A non-null target starts a one-shot LaunchedEffect that navigates and then
 * sets the event's value back to null. Typed digits go to enterCode, and tapping resend calls
 * submitEmail.
 */
package app.auth.otp

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.mivelio.wory.R
import com.mivelio.wory.ui.auth.otp.EmailOtpViewModel
import app.navigation.navigateTo
import app.ui.textfield.AppColors
import app.ui.textfield.BackButton
import app.ui.textfield.defaultClickable
import app.ui.textfield.AppTypography as Typography
import theme.colors.ColorScheme.ColorSchemes
import app.paywall7.PinInput

/**
 * The defaults let callers omit both arguments, giving a fresh nav controller and a Hilt-provided
 * model. The provider makes LIGHT the local colors for the whole subtree, whatever scheme
 * surrounds it.
 */
@Composable
fun EmailOtpScreen(
    navController: NavHostController = rememberNavController(),
    model: EmailOtpViewModel = hiltViewModel()
) {
    CompositionLocalProvider(
        ColorSchemes.localColors provides ColorSchemes.LIGHT,
    ) {
        EmailOtpScreenInternal(
            navController,
            model,
        )
    }
}

/**
 * A full-width, 56dp-tall row that holds only the back button, vertically centred; the click is
 * passed straight through.
 */
@Composable
fun ActionLayout(
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth().height(56.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        BackButton(
            onClick = onClick
        )
    }
}

/**
 * Text with a dashed underline drawn behind it along its bottom edge, using 10px dashes with 10px
 * gaps. The border color falls back to the text color.
 */
@Composable
fun DashedBorderText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    style: TextStyle = LocalTextStyle.current,
    borderColor: Color = color
) {
    Text(
        text = text,
        modifier = modifier.drawBehind(
            remember<DrawScope.() -> Unit>(borderColor) {
                {
                    drawLine(
                        color = borderColor,
                        start = Offset(0f, size.height),  // Start at the bottom-left of the text
                        end = Offset(size.width, size.height),  // Draw a line to the bottom-right of the text
                        pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 0f)  // Dashed border
                    )
                }
            }
        ),
        color = color,
        style = style
    )
}

@Composable
fun EmailOtpScreenInternal(
    navController: NavController,
    model: EmailOtpViewModel,
) {
    // With an initial value of null, nothing navigates before the flow's first emission.
    val stateEvent = model.state.collectAsState(initial = null)
    // Take the event's content and clear it once navigated, so it is handled only once
    val state = stateEvent.value
    val stateAction = state?.value
    // Once the effect has navigated and cleared content, a recomposition sees null; keying on the
    // event object means only a new event starts navigation again.
    if (stateAction != null) {
        LaunchedEffect(state) {
            navController.navigateTo(stateAction)
            state?.value = null
        }
    }
    // Errors follow the same one-shot pattern as state: each error event carries a destination, is
    // navigated to once and is then cleared.
    val errorEvent = model.error.collectAsState(initial = null)
    val error = errorEvent.value
    val errorAction = error?.value
    if (errorAction != null) {
        LaunchedEffect(error) {
            navController.navigateTo(errorAction)
            error?.value = null
        }
    }
    // The screen uses 16dp side padding, no top padding and 32dp at the bottom.
    Column(
        modifier = Modifier
            .background(AppColors.background)
            .fillMaxSize()
            .padding(
                start = 16.dp,
                top = 0.dp,
                end = 16.dp,
                bottom = 32.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Back pops the current entry off the back stack.
        ActionLayout(
            { navController.popBackStack() },
        )
        Spacer(Modifier.height(32.dp))
        Text(
            modifier = Modifier.padding(
                horizontal = 8.dp
            ),
            text = stringResource(R.string.auth_singup_confirm_email_title),
            color = AppColors.primaryText,
            style = Typography.titleMedium
        )
        Text(
            modifier = Modifier.padding(
                horizontal = 8.dp
            ),
            text = stringResource(R.string.auth_singup_confirm_email_subtitle, model.getEmail()),
            color = AppColors.secondaryText,
            style = Typography.bodyMedium
        )
        // This spacer and the one after the PIN input have equal weight, so they split the
        // leftover height and keep the input centred between the header and the resend link.
        Spacer(Modifier.weight(1f))
        // Every value change in the PIN field is forwarded to model.enterCode.
        PinInput(
            onValueChanged = model::enterCode
        )
        Spacer(Modifier.weight(1f))
        // Tapping the resend link calls submitEmail again, with a click radius of 24.
        DashedBorderText(
            modifier = Modifier.defaultClickable(
                radius = 24f,
                onClick = model::submitEmail
            ),
            color = AppColors.secondaryText,
            text = stringResource(R.string.auth_singup_email_otp_resend),
            style = Typography.labelMedium
        )
    }
}
