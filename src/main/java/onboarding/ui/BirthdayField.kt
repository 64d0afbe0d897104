/*
 * Renders the sign-up birthday step: a title and subtitle, a read-only date field that opens a
 * date picker when tapped, an error line, and a continue button. The caller owns both the date and
 * the error. Picked dates go out through onValueChanged, and the field shows whatever initialValue
 * is passed back in. A non-null label is treated as an error message: it animates the field border
 * and withholds the submit callback.
 */
package onboarding.ui

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import app.ui.textfield.AppColors
import app.ui.textfield.AppTypography
import app.ui.textfield.InputText
import app.ui.textfield.roundedClickable
import app.util.rememberDatePickerDialog
import com.mivelio.wory.R
import popup.compose.LabeledButton
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

@Composable
fun BirthdayField(
    initialValue: LocalDate? = null,
    @StringRes label: Int?,
    onValueChanged: (date: LocalDate) -> Unit,
    onSubmitClick: () -> Unit,
) {
    // With no label this is an empty string, so the error line renders blank.
    val text = label?.let { stringResource(it) }.orEmpty()
    // This is true exactly when an error label is present. It drives the border animation and, on
    // the next line, the removal of the submit callback.
    val isEnabled = if (label != null) true else false
    // The submit button is disabled while an error message is shown
    val onSubmitClick = onSubmitClick.takeIf { isEnabled.not() }

    // The picker opens on initialValue, or on today's date when no date has been chosen yet.
    val datePickerDialog = rememberDatePickerDialog(
        date = initialValue ?: LocalDate.now(),
        onDateChange = { onValueChanged(it) }
    )

    Column(
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.auth_singup_birthday_title),
            color = AppColors.textPrimary,
            style = AppTypography.headlineLarge,
        )

        Text(
            text = stringResource(R.string.auth_singup_birthday_subtitle),
            color = AppColors.textSecondary,
            style = AppTypography.bodySmall,
        )

        Spacer(modifier = Modifier.weight(1f))
        // The field is disabled and read-only, so it takes no keyboard input; taps go through the
        // roundedClickable modifier, which shows the picker. The text is the date formatted in the
        // default locale's medium style, or empty when no date is set.
        InputText(
            placeholder = stringResource(R.string.auth_singup_birthday_placeholder),
            text = initialValue?.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)) ?: "",
            animateBorder = isEnabled,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            modifier = Modifier.roundedClickable(
                corner = 24.dp,
                onClick = { datePickerDialog.show() }
            ),
            enabled = false,
            readOnly = true,
        )

        Text(
            text = text,
            color = AppColors.errorColor,
            style = AppTypography.bodySmall,
        )

        Spacer(modifier = Modifier.weight(1f))
        LabeledButton(
            labelRes = R.string.auth_continue,
            onClick = onSubmitClick,
        )
    }
}
