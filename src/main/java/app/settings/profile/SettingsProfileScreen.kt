/*
 * Builds the profile settings screen: the outer composable collects the view model's state and
 * shows a loading overlay until that state is present. Once it is present, the state and a set of
 * callbacks go to a stateless content composable. Every edit travels up through those callbacks to
 * the view model, and the updated state flows back down to redraw the fields. Gender is chosen
 * from a modal bottom sheet and birthday from a date picker dialog. The user id row copies the id
 * to the clipboard.
 */
package app.settings.profile

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.mivelio.domain.models.Gender
import com.mivelio.feature.settings.ui.profile.SettingsProfileViewModel
import com.mivelio.wory.R
import app.ui.textfield.AppColors
import app.ui.textfield.AppShapes
import app.ui.textfield.AppTypography
import app.ui.textfield.BackButton
import app.ui.textfield.SurfaceButton
import app.ui.textfield.TextFieldWithPlaceholder
import app.ui.textfield.defaultClickable
import app.ui.textfield.roundedClickable
import app.util.rememberDatePickerDialog
import app.paywall7.SenseTitleBar
import app.paywall7.LoadingOverlay
import gender.GenderUiModel
import theme.colors.ColorScheme
import kotlinx.coroutines.launch
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.time.LocalDate

@Composable
fun SettingsProfileScreen(
    navController: NavController,
    viewModel: SettingsProfileViewModel = hiltViewModel()
) {
    // A null value means the state has not arrived yet. Each new emission recomposes this
    // function.
    val viewModelState by viewModel.state.collectAsState()
    // The overlay is told to show exactly while the state is null, so it hides itself on the
    // recomposition that delivers the first non-null state.
    LoadingOverlay(
        viewModelState == null
    )

    // The elvis return leaves this composable when the state is null. In that case only the
    // overlay is composed and none of the profile content is.
    SettingsProfileContent(
        viewModelState = viewModelState ?: return,
        onBackClick = { navController.popBackStack() },
        onNickNameChange = { nickName ->
            viewModel.onNickNameChange(nickName)
        },
        onFirstNameChange = { value ->
            viewModel.onFirstNameChange(value)
        },
        onBirthdayChange = {
            viewModel.onBirthdayNameChange(it)
        },
        onGenderChange = {
            viewModel.onGenderChange(it)
        },
        onSaveClick = {
            viewModel.onSaveClick()
        },
        onAdditionalSettingsClick = {
            navController.navigate("settings/additional")
            viewModel.openAdditionalSettings()
        },
        onCopyClick = {
            viewModel.onCopyClick()
        }
    )
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SettingsProfileContent(
    onBackClick: () -> Unit,
    viewModelState: SettingsProfileState,
    onNickNameChange: (String) -> Unit,
    onFirstNameChange: (String) -> Unit,
    onBirthdayChange: (LocalDate) -> Unit,
    onGenderChange: (Gender) -> Unit,
    onSaveClick: () -> Unit,
    onAdditionalSettingsClick: () -> Unit,
    onCopyClick: () -> Unit,
) {

    // The sheet starts hidden and is only shown by the gender field's click. Showing and hiding
    // are suspend calls, so they run in the remembered coroutine scope below.
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    val coroutineScope = rememberCoroutineScope()
    // This list sets the order of the sheet's buttons: male, female, other. The icon slot is not
    // read here, so the null icon for OTHER has no effect on the sheet.
    val genders = listOf(
        GenderUiModel(Gender.MALE, R.string.gender_male, R.drawable.ic_male),
        GenderUiModel(Gender.FEMALE, R.string.gender_female, R.drawable.ic_female),
        GenderUiModel(Gender.OTHER, R.string.gender_other, null)
    )
    val focusManager = LocalFocusManager.current
    val colorScheme = ColorScheme.localColors.current

    val modifier = Modifier.fillMaxWidth()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorScheme.backgroundColor)
            .statusBarsPadding(),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Save is only clickable while hasChanges() is true, and the same check dims its colour to
        // half alpha otherwise. The label and its enabled state therefore always match.
        SenseTitleBar(
            onBackClick,
            stringResource(id = R.string.settings_title),
            lastButton = {
                Text(
                    text = stringResource(id = R.string.save),
                    modifier = it
                        .padding(end = 16.dp)
                        .clickable(
                            enabled = viewModelState.hasChanges(),
                            onClickLabel = stringResource(id = R.string.save),
                            role = Role.Button,
                            onClick = onSaveClick
                        ),
                    color = colorScheme.accentColor
                        .copy(alpha = if (viewModelState.hasChanges()) 1f else 0.5f)
                )
            }
        )

        // Each field marks itself as an error whenever its error resource id is non-null. The same
        // id is passed on so the message can be drawn.
        NameField(
            hint = R.string.settings_placeholder_firstname,
            value = viewModelState.profile.firstname,
            onValueChange = onFirstNameChange,
            isError = viewModelState.firstNameError != null,
            errorText = viewModelState.firstNameError
        )

        BirthdayField(
            value = viewModelState.profile.birthday,
            onValueChange = onBirthdayChange,
            isError = viewModelState.birthdayError != null,
            errorText = viewModelState.birthdayError
        )

        GenderField(
            value = viewModelState.profile.gender,
            onClick = {
                // Opens the gender picker sheet
                coroutineScope.launch {
                    // Focus is cleared before the sheet opens, so no text field stays focused
                    // behind it.
                    focusManager.clearFocus()
                    sheetState.show()
                }
            }
        )

        ReadOnlyField(
            value = viewModelState.profile.email
        )
        UserIdRow(
            userId = viewModelState.profile.id,
            onCopyClick = onCopyClick
        )

        // The parent Column fills the whole screen, so this weighted spacer takes all the leftover
        // height. That pushes the divider, the button and the version line to the bottom.
        Spacer(modifier = Modifier.weight(1f))

        // The shared full-width modifier is immutable. Adding padding here and below builds new
        // chains without changing the base.
        Divider(
            modifier = modifier.padding(horizontal = 16.dp),
            color = AppColors.dividerColor
        )

        SurfaceButton(
            text = stringResource(id = R.string.settings_additional),
            modifier = modifier.padding(16.dp),
            onClick = onAdditionalSettingsClick
        )

        // The version from the state is placed into the formatted settings_version string.
        Text(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(bottom = 16.dp),
            text = stringResource(id = R.string.settings_version, viewModelState.version),
            style = AppTypography.captionLarge,
            color = colorScheme.textColor
        )
    }

    // Each gender button reports its gender first, then launches the sheet's hide. The new value
    // reaches the field through the view model state, not through the sheet.
    ModalBottomSheetLayout(
        sheetContent = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colorScheme.surfaceColor, AppShapes.bottomSheet)
                    .padding(WindowInsets.navigationBars.asPaddingValues())
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                genders.forEach {
                    SurfaceButton(
                        text = stringResource(id = it.title),
                        modifier = Modifier.fillMaxWidth(),
                        onClick = {
                            onGenderChange(it.gender)
                            coroutineScope.launch {
                                sheetState.hide()
                            }
                        }
                    )
                }
            }
        },
        sheetState = sheetState,
        sheetShape = AppShapes.bottomSheet
    ) {
    }
}

/**
 * Draws an editable text field whose Next IME action moves on from this field. When errorText
 * holds a resource id, its message is drawn in the error colour beneath the field. The hint is a
 * string resource id that is resolved here.
 */
@Composable
fun ColumnScope.NameField(
    hint: Int,
    value: String,
    onValueChange: (String) -> Unit,
    isError: Boolean,
    errorText: Int?,
    modifier: Modifier = Modifier,
) {

    TextFieldWithPlaceholder(
        value = value,
        placeholder = stringResource(hint),
        onValueChange = onValueChange,
        modifier = modifier.padding(horizontal = 16.dp),
        isError = isError,
        keyboardOptions = KeyboardOptions.Default.copy(
            imeAction = ImeAction.Next
        )
    )

    errorText?.let {
        Text(
            modifier = Modifier.padding(horizontal = 16.dp),
            text = stringResource(it),
            style = AppTypography.captionLarge,
            color = AppColors.errorColor
        )
    }
}

/**
 * Shows a value the user cannot edit, such as the email. No change callback is passed, and the
 * text may wrap over several lines.
 */
@Composable
fun ColumnScope.ReadOnlyField(
    value: String,
    modifier: Modifier = Modifier,
) {

    TextFieldWithPlaceholder(
        value = value,
        placeholder = "",
        modifier = modifier.padding(horizontal = 16.dp),
        keyboardOptions = KeyboardOptions.Default.copy(
            imeAction = ImeAction.Next
        ),
        isSingleLine = false,
        isReadOnly = true
    )
}

/**
 * Shows the birthday as read-only text; tapping the field opens a date picker whose chosen date is
 * passed to onValueChange.
 */
@Composable
fun ColumnScope.BirthdayField(
    value: LocalDate,
    onValueChange: (LocalDate) -> Unit,
    isError: Boolean,
    errorText: Int?,
    modifier: Modifier = Modifier,
) {

    // The dialog is remembered with the current date and the callback, so a tap only has to show
    // it.
    val datePickerDialog = rememberDatePickerDialog(value, onValueChange)
    TextFieldWithPlaceholder(
        value = value.let {
            // The date is formatted in the device locale's medium style. For example, 2000-03-05
            // reads "Mar 5, 2000" in a US English locale.
            it.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))
        },
        placeholder = stringResource(R.string.settings_placeholder_birthday),
        modifier = modifier
            .padding(horizontal = 16.dp)
            .defaultClickable {
                datePickerDialog.show()
            },
        isError = isError,
        keyboardOptions = KeyboardOptions.Default.copy(
            imeAction = ImeAction.Next,
        ),
        isSingleLine = false,
        isReadOnly = true
    )

    // The error message appears only when an error resource id is given, the same way as in
    // NameField.
    errorText?.let {
        Text(
            modifier = Modifier.padding(horizontal = 16.dp),
            text = stringResource(it),
            style = AppTypography.captionLarge,
            color = AppColors.errorColor
        )
    }
}

/**
 * Shows the chosen gender's localized title in a read-only field. A tap only calls onClick, and
 * the caller opens the picker.
 */
@Composable
fun ColumnScope.GenderField(
    value: Gender?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // This list must hold the same genders as the sheet's list, or a choice made in the sheet
    // would find no title here.
    val genders = listOf(
        GenderUiModel(Gender.MALE, R.string.gender_male, R.drawable.ic_male),
        GenderUiModel(Gender.FEMALE, R.string.gender_female, R.drawable.ic_female),
        GenderUiModel(Gender.OTHER, R.string.gender_other, null)
    )

    // For example, Gender.FEMALE finds its entry and shows R.string.gender_female. A null gender,
    // or one missing from the list, falls back to an empty value through orEmpty.
    TextFieldWithPlaceholder(
        placeholder = stringResource(R.string.settings_placeholder_gedner),
        value = ((value)?.let { value ->
            genders.find { it.gender == value }?.title?.let {
                // Both let and find are inline, so calling stringResource inside these lambdas
                // still happens in a composable context.
                stringResource(it)
            }
        }).orEmpty(),
        modifier = modifier
            .padding(horizontal = 16.dp)
            .defaultClickable {
                onClick()
            },
        keyboardOptions = KeyboardOptions.Default.copy(
            imeAction = ImeAction.Next
        ),
        isSingleLine = false,
        isReadOnly = true
    )
}

/**
 * Draws the user id aligned to the end of the row; tapping it copies the id and then reports the
 * copy.
 */
@Composable
fun ColumnScope.UserIdRow(userId: String, onCopyClick: () -> Unit) {

    val context = LocalContext.current
    // The clipboard manager is fetched from the current Context on every recomposition.
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val colorScheme = ColorScheme.localColors.current

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp),
        contentAlignment = Alignment.CenterEnd
    ) {
        Row(
            // Copies the user id to the clipboard
            modifier = Modifier.roundedClickable(24.dp) {
                // The clip carries no label, only the id as plain text. It is set before
                // onCopyClick runs, so the callback sees the clipboard already holding the id.
                clipboard.setPrimaryClip(ClipData.newPlainText(null, userId))
                onCopyClick()
            },
            horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The id is placed into the formatted setting_user_id string rather than shown alone.
            Text(
                text = stringResource(R.string.setting_user_id, userId),
                style = AppTypography.titleLarge,
                color = colorScheme.textColor
            )
            // BackButton is used here only to draw the copy icon. The whole Row handles the click.
            BackButton(R.drawable.ic_baseline_content_copy_24)
        }
    }
}
