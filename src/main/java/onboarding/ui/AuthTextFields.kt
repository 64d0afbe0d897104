/*
 * Builds a single-input onboarding step: a title, an optional description, a text field with an
 * error line under it, and a continue button at the bottom. AuthTextField keeps its own copy of
 * the typed text in remembered state, seeded from initialValue, and reports each edit through
 * valueChanged. Submission happens either from the keyboard's Done action or from the button, and
 * both share one nullable callback that is null whenever errorRes is set. NameTextField is a thin
 * wrapper that supplies the name-step title and placeholder and passes no description.
 */
package onboarding.ui

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import app.ui.textfield.AppColors
import app.ui.textfield.AppTypography
import app.ui.textfield.TextFieldWithPlaceholder
import com.mivelio.wory.R
import popup.compose.LabeledButton

@Composable
fun AuthTextField(
    @StringRes titleRes: Int,
    @StringRes descriptionRes: Int?,
    @StringRes placeholderRes: Int,
    initialValue: String,
    valueChanged: (String) -> Unit,
    onSubmitClick: () -> Unit,
    @StringRes errorRes: Int?
) {
    // remember has no key, so initialValue is read only on the first composition; a later
    // initialValue from the caller will not replace text the field already holds.
    var value by remember { mutableStateOf(initialValue) }
    // A null resource becomes an empty string, so the error and description Text rows below are
    // still composed, just with no text.
    val errorText = errorRes?.let { stringResource(it) } ?: ""
    val descriptionText = descriptionRes?.let { stringResource(it) } ?: ""
    // The continue button is disabled while an error is shown
    val onSubmit = if (errorRes == null) onSubmitClick else null
    Column(
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(titleRes),
            style = AppTypography.titleMedium,
            color = AppColors.titleColor
        )
        Text(
            text = descriptionText,
            style = AppTypography.bodySmall,
            color = AppColors.descriptionColor
        )
        // This spacer and the one after the error text both have weight 1f, so they split the
        // leftover height evenly and keep the field block midway between the header and the
        // button.
        Spacer(
            modifier = Modifier.weight(1f)
        )
        // onValueChange forwards the new text to the caller before storing it locally, and onDone
        // calls onSubmit only when it is non-null, so Done does nothing while an error is shown.
        TextFieldWithPlaceholder(
            value = value,
            placeholder = stringResource(placeholderRes),
            isError = errorRes != null,
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.None,
                imeAction = ImeAction.Done,
            ),
            onValueChange = { valueChanged(it); value = it },
            keyboardActions = KeyboardActions(onDone = { onSubmit?.invoke() })
        )
        Text(
            text = errorText,
            style = AppTypography.bodySmall,
            color = AppColors.errorColor,
        )
        Spacer(
            modifier = Modifier.weight(1f)
        )
        LabeledButton(
            labelRes = R.string.auth_continue,
            onClick = onSubmit
        )
    }
}

/**
 * Passing descriptionRes as null leaves the description row empty for this step.
 */
@Composable
fun NameTextField(
    initialValue: String,
    @StringRes errorRes: Int?,
    valueChanged: (String) -> Unit,
    onSubmitClick: () -> Unit
) = AuthTextField(
    titleRes = R.string.auth_singup_name_title,
    descriptionRes = null,
    placeholderRes = R.string.auth_singup_name_placeholder,
    initialValue = initialValue,
    valueChanged = valueChanged,
    onSubmitClick = onSubmitClick,
    errorRes = errorRes
)
