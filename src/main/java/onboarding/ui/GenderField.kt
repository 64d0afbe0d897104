/*
 * Renders the sign-up gender step: a title, three selectable options, an error line, and a
 * create-account button. The chosen gender lives in remembered local state seeded from the gender
 * argument. It is reported through valueChanged only when the button is pressed with a selection.
 * Pressing with nothing selected shows the error, which clears as soon as an option is picked.
 */
package onboarding.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.option.OptionItem
import app.ui.textfield.AppColors
import app.ui.textfield.AppTypography
import com.mivelio.domain.models.Gender
import com.mivelio.wory.R
import gender.GenderUiModel
import popup.compose.LabeledButton

@Composable
fun GenderField(
    gender: Gender? = null,
    valueChanged: (gender: Gender) -> Unit,
) {
    // Seeded once from gender; because remember has no key, later changes to the argument do not
    // reset the selection.
    val selectedGender = remember { mutableStateOf(gender) }
    // Starts false, so no error shows before the first press.
    val hasError = remember("hasError") { mutableStateOf(false) }
    val errorText = if (hasError.value) stringResource(R.string.auth_singup_gender_error) else ""

    // Shows the error when nothing is selected, otherwise reports the selection
    val searchClick = {
        val value = selectedGender.value
        hasError.value = value == null
        if (value != null) {
            valueChanged(value)
        }
    }

    Column(
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.auth_singup_gender_title),
            color = AppColors.textPrimary,
            style = AppTypography.headlineLarge,
        )
        Spacer(modifier = Modifier.weight(1f))

        // The list order is the display order; OTHER has no icon.
        val genderList = listOf(
            GenderUiModel(
                gender = Gender.MALE,
                title = R.string.gender_male,
                icon = R.drawable.ic_male,
            ),
            GenderUiModel(
                gender = Gender.FEMALE,
                title = R.string.gender_female,
                icon = R.drawable.ic_female,
            ),
            GenderUiModel(
                gender = Gender.OTHER,
                title = R.string.gender_other,
                icon = null,
            )
        )

        // A 16dp spacer goes between options only, never before the first one.
        genderList.forEachIndexed { index, genderUi ->
            if (index != 0) {
                Spacer(modifier = Modifier.height(16.dp))
            }

            // Picking any option also clears the error, which makes the button's callback
            // available again.
            OptionItem(
                selected = genderUi.gender == selectedGender.value,
                value = genderUi,
                onClick = {
                    selectedGender.value = it.gender
                    hasError.value = false
                }
            )
        }
        Text(
            text = errorText,
            color = AppColors.errorColor,
            style = AppTypography.bodySmall,
        )

        Spacer(modifier = Modifier.weight(1f))
        // While the error shows, takeIf yields null, so the button gets no handler until an option
        // is chosen. For example, pressing with nothing selected sets hasError, and this
        // recomposes with onClick null.
        LabeledButton(
            labelRes = R.string.auth_create_account,
            onClick = searchClick.takeIf { !hasError.value },
        )
    }
}
