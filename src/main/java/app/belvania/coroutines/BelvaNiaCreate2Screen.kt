/*
 * Shows the second step of a create flow as a sheet holding a name field and a next button,
 * animated in once step reaches 2. The caller owns the name: each edit goes out through
 * nameChanged and comes back as the name parameter. A LaunchedEffect keyed on step focuses the
 * field and raises the soft keyboard when step becomes exactly 2.
 */
package app.belvania.coroutines

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.cynotor.BelvaNiaCreateScreen
import app.cynotor.input as BelvaNiaInput
import app.ui.textfield.PrimaryButton
import app.paywall7.AnimatedVisibilityBox
import app.paywall7.AnimatedVisibilityDefault as AnimatedVisibilityEffect
import app.ui.textfield.AppShapes
import theme.colors.ColorScheme.ColorSchemes
import com.mivelio.wory.R

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun BelvaNiaCreate2Screen(
    step: Int,
    name: String,
    nameChanged: (String) -> Unit,
    onNextClick: () -> Unit
) {
    // Remembered so the same requester stays attached to the input across recompositions, letting
    // the effect below focus the field it was bound to through focusRequester.
    val requester = remember { FocusRequester() }
    val window = LocalSoftwareKeyboardController.current
    val colors = ColorSchemes.localColors.current

    // Focus the name field and raise the keyboard once the second step opens
    LaunchedEffect(key1 = step) {
        // The effect reruns on every step change but acts only on 2, so moving on to step 3 does
        // not pull focus back; with no keyboard controller, show() is skipped.
        if (step == 2) {
            requester.requestFocus()
            window?.show()
        }
    }

    AnimatedVisibilityEffect(step >= 2)
    // Added below the 16dp vertical padding, so with a 48dp navigation bar the column's bottom
    // padding totals 64dp.
    val bottomPadding = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()

    AnimatedVisibilityBox(step >= 2) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(colors.background, AppShapes.sheet)
                .padding(vertical = 16.dp)
                .padding(bottom = bottomPadding)
        ) {
            BelvaNiaCreateScreen(true)
            BelvaNiaInput(
                text = name,
                modifier = Modifier.focusRequester(requester),
                onValueChange = nameChanged
            )

            // While the name is empty the button gets a null handler instead of onNextClick.
            PrimaryButton(
                text = stringResource(id = R.string.custome_sense_next_step),
                modifier = Modifier.padding(16.dp).fillMaxWidth(),
                onClick = if (name.isNotEmpty()) onNextClick else null,
            )
        }
    }
}
