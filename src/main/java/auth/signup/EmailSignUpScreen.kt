/*
 * Renders the e-mail sign-up step under the light color scheme: a back bar, a title and subtitle,
 * an e-mail field with an inline error line, and a continue button. Submitting from the button or
 * the keyboard action checks the text locally first. A valid address is handed to submitEmail in
 * the view model's scope, with loading shown. Separately, the model's navigateToOtp flow drives
 * navigation: a pending e-mail in it opens the OTP route for that address. An error blocks the
 * button until the user edits the text again.
 */
package auth.signup

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.core.util.PatternsCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.mivelio.wory.R
import com.mivelio.wory.ui.auth.by_email.EmailSingUpModel
import app.ui.textfield.PrimaryButton
import app.ui.textfield.AppColors
import app.ui.textfield.TextFieldWithPlaceholder
import app.ui.textfield.AppTypography
import app.ui.textfield.BackButton
import kotlinx.coroutines.launch
import theme.colors.ColorScheme.ColorSchemes

@Composable
fun EmailSignUpScreen(
    navController: NavHostController = rememberNavController(),
    model: EmailSingUpModel = hiltViewModel(),
) {
    // Supplies the light scheme through ColorSchemes.localColors to everything composed inside,
    // whatever scheme the caller provides.
    CompositionLocalProvider(
        ColorSchemes.localColors provides ColorSchemes.LIGHT,
    ) {
        EmailSignUpScreenInternal(navController, model)
    }
}

/**
 * A 56dp-high full-width row holding only the back button, vertically centred.
 */
@Composable
fun TopBox(
    onBackClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        BackButton(onClick = onBackClick)
    }
}

@Composable
fun EmailSignUpScreenInternal(
    navController: NavHostController,
    model: EmailSingUpModel,
) {
    // The pending e-mail is read, the OTP screen is opened, then the event is cleared
    val navigationEvent by model.navigateToOtp.collectAsState(initial = null)
    // Clearing content once the effect has navigated makes later recompositions with the same
    // event yield null, so the route is opened once per event.
    val event = navigationEvent
    // Navigation happens only when both the event and its value are non-null. A null event (the
    // initial state) composes nothing here.
    val pendingEmail = event?.value
    if (pendingEmail != null) {
        // Keyed on the event object, so the effect restarts only when a different event instance
        // arrives, not on every recomposition.
        LaunchedEffect(event) {
            navController.navigate("auth/otp/{email}".replace("{email}", pendingEmail))
            event?.value = null
        }
    }

    // Held with remember, so the typed text lasts across recompositions but not across a
    // configuration change.
    var email by remember { mutableStateOf("") }

    // The key is a constant, so this state lives as long as the composable stays in the
    // composition.
    var error by remember("hasError") { mutableStateOf<Int?>(null) }

    // The resource id becomes text here. No error gives an empty string, so the error line below
    // stays in the layout.
    val errorText = error?.let { stringResource(it) } ?: ""

    // Validation order: empty text gives the empty-field message. Otherwise, text failing the
    // e-mail pattern (for example "abc") gives the format message. Only when both checks pass is
    // error null and the request started.
    val submit = {
        error = when {
            email.isEmpty() -> R.string.auth_singup_email_error_empty

            !PatternsCompat.EMAIL_ADDRESS.matcher(email).matches() -> R.string.auth_singup_email_error_format

            else -> null
        }

        if (error == null) {
            // The validated text is captured, so the coroutine sends this value even if the field
            // changes while it runs.
            val value = email
            // Loading is switched on before the launch. submitEmail switches it off after handling
            // the result.
            model.notificationsManager.setLoading(true)
            // Launched in the view model's scope rather than a composition scope, so leaving this
            // screen does not cancel the request.
            model.viewModelScope.launch {
                submitEmail(model, value)
            }
        }
    }

    // The continue button stays disabled while a validation error is shown
    val onContinue = if (error != null) null else submit

    // The two weighted spacers split the leftover height equally. This places the field and error
    // line midway between the header and the button.
    Column(
        modifier = Modifier.background(AppColors.background).fillMaxSize()
            .padding(start = 16.dp, end = 16.dp, bottom = 32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        TopBox(
            onBackClick = { navController.popBackStack() },
        )

        Spacer(Modifier.height(32.dp))

        Text(
            text = stringResource(R.string.auth_singup_email_title),
            modifier = Modifier.padding(horizontal = 8.dp),
            color = AppColors.textPrimary,
            style = AppTypography.title,
        )
        Text(
            text = stringResource(R.string.auth_singup_email_subtitle),
            modifier = Modifier.padding(horizontal = 8.dp),
            color = AppColors.textSecondary,
            style = AppTypography.body,
        )

        Spacer(Modifier.weight(1f))

        // Editing the text clears the error. That hides the message and re-enables the continue
        // button.
        TextFieldWithPlaceholder(
            placeholder = stringResource(R.string.auth_singup_email_placeholder),
            value = email,
            isError = error != null,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Next,
            ),
            keyboardActions = KeyboardActions {
                // The keyboard's Next action runs the same validation and submission as the
                // button.
                submit()
            },
            modifier = Modifier.padding(horizontal = 8.dp),
            onValueChange = { enteredEmail ->
                error = null
                email = enteredEmail
            },
        )
        Text(
            text = errorText,
            color = AppColors.errorColor,
            style = AppTypography.body,
        )

        Spacer(Modifier.weight(1f))

        PrimaryButton(
            stringResource(R.string.auth_continue),
            Modifier.padding(horizontal = 8.dp),
            onClick = onContinue,
        )
    }
}
