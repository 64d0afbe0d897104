/*
 * Builds the additional settings screen in Compose. SettingsAdditionalScreen reads the view
 * model's state and event flows and turns every user action into a view model call, an external
 * link, an analytics call or back navigation. SettingsAdditionalContent only draws what it is
 * given and reports taps through its callbacks. Toggles never flip anything locally: they ask the
 * view model to change a setting, and the switch moves only when the new state comes back through
 * the flow. SettingsSwitchRow draws both toggles so that a tap on the row and a tap on the switch
 * request the same value.
 */
package app.settings.additional

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.mivelio.feature.settings.ui.additional.SettingsAdditionalViewModel
import com.mivelio.wory.R
import app.ui.textfield.ItemShape
import app.ui.textfield.PrimaryButton
import app.ui.textfield.plainClickable
import app.ui.textfield.defaultClickable
import theme.colors.ColorScheme
import app.ui.textfield.AppTypography
import app.util.openSupport
import app.navigation.navigateFromSettings
import app.paywall7.SenseTitleBar
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Holds no state of its own, so it can be shown with any state and any callbacks. The layout runs
 * top to bottom: title bar, optional toggles, a flexible gap, two full-width buttons, then one row
 * of two links.
 */
@Composable
fun SettingsAdditionalContent(
    onBackClick: () -> Unit,
    state: SettingsAdditionalState?,
    vibrationEnableClick: (Boolean) -> Unit,
    onDeleteClick: () -> Unit,
    onSupportClick: () -> Unit,
    onTermsClick: () -> Unit,
    onPrivacyClick: () -> Unit,
    onThemeClick: (Boolean) -> Unit
) {
    val colorScheme = ColorScheme.localColors.current
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorScheme.background)
            .statusBarsPadding(),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        SenseTitleBar(
            title = stringResource(id = R.string.settings_additional_title),
            closeClick = onBackClick
        )

        // While the state is null, both toggle rows are hidden, but the title bar, buttons and
        // links still show and still work.
        if (state != null) {
            SettingsSwitchRow(
                title = stringResource(id = R.string.settings_vibration),
                checked = state.vibrationEnabled,
                onCheckedChange = vibrationEnableClick,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)
            )
            SettingsSwitchRow(
                title = stringResource(id = R.string.settings_dark_mode),
                checked = state.darkThemeEnabled,
                onCheckedChange = onThemeClick,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)
            )
        }

        // Pushes the buttons and links to the bottom of the screen
        Spacer(modifier = Modifier.weight(1f))

        PrimaryButton(
            text = stringResource(id = R.string.settings_delete_profile),
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            onClick = onDeleteClick

        )
        PrimaryButton(
            text = stringResource(id = R.string.settings_help_center),
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            onClick = onSupportClick
        )

        // The weighted spacer between the two texts puts terms at the left edge and privacy at the
        // right edge.
        Row(
            modifier = Modifier.padding(horizontal = 16.dp)
        ) {
            // Padding is applied after the clickable modifier, so the 15dp vertical padding sits
            // inside the tappable area and makes the tap target taller than the text.
            Text(
                text = stringResource(id = R.string.settings_terms),
                modifier = Modifier
                    .defaultClickable(24f, onTermsClick)
                    .padding(vertical = 15.dp),
                color = colorScheme.accentColor,
                style = AppTypography.labelLarge
            )

            Spacer(modifier = Modifier.weight(1f))

            Text(
                text = stringResource(id = R.string.settings_privacy),
                modifier = Modifier
                    .defaultClickable(24f, onPrivacyClick)
                    .padding(vertical = 15.dp),
                color = colorScheme.accentColor,
                style = AppTypography.labelLarge

            )
        }

    }
}

/**
 * Connects the stateless content to the view model, the navigation controller, the platform URI
 * handler and analytics.
 */
@Composable
fun SettingsAdditionalScreen(
    navController: NavController,
    model: SettingsAdditionalViewModel = hiltViewModel()
) {
    val uriHandler = LocalUriHandler.current
    val context = LocalContext.current
    val state by model.state.collectAsState()
    // The initial value is null, so nothing navigates on the first composition, before any event
    // has been emitted.
    val navigationEvent = model.events.collectAsState(initial = null).value

    // LaunchedEffect is keyed on the event, so navigation runs once for each distinct event. An
    // event equal to the one before it does not start it again.
    if (navigationEvent != null) {
        // Every emitted event navigates away from this screen
        LaunchedEffect(navigationEvent) {
            navController.navigateFromSettings()
        }
    }

    // Back pops only this screen off the stack, while a view model event uses navigateFromSettings
    // instead.
    SettingsAdditionalContent(onBackClick = {
        navController.popBackStack()
    },
        state = state,
        vibrationEnableClick = { model.viewModelScope.launch { model.setVibrationEnabled(it) } },
        onDeleteClick = { model.onDeleteProfile() },
        onSupportClick = {
            openSupport(context)
            model.settingsAnalyticsEvents.contactSupport("settings")
        },
        onTermsClick = {
            uriHandler.openUri("https://app.example/en/terms")
            model.settingsAnalyticsEvents.termsPressed()
        },
        onPrivacyClick = {
            uriHandler.openUri("https://app.example/en/privacy")
            model.settingsAnalyticsEvents.privacyPressed()
        },
        onThemeClick = {
            model.viewModelScope.launch { model.changeTheme(it) }
        })
}

/**
 * Each toggle is one 56dp rounded, bordered row: a title that fills the free width and a switch at
 * the end.
 */
@Composable
fun SettingsSwitchRow(
    title: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    val colorScheme = ColorScheme.localColors.current
    // Tapping anywhere on the row toggles the switch
    val onRowClick = remember(onCheckedChange, checked) {
        { onCheckedChange(!checked) }
    }
    // The whole row is clickable through plainClickable, so a tap on the title also asks to flip
    // the value.
    Row(
        modifier = modifier
            .height(56.dp)
            .background(colorScheme.itemBackground, ItemShape)
            .border(1.dp, colorScheme.itemStroke, ItemShape)
            .plainClickable(onRowClick)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            style = AppTypography.bodyLarge.copy(color = colorScheme.textColor)
        )
        // Switch's own argument is ignored and the current value is inverted instead, which
        // matches the row tap. For example, with checked = true both paths call
        // onCheckedChange(false).
        Switch(
            checked = checked,
            onCheckedChange = {
                onCheckedChange.invoke(!checked)
            },
            colors = SwitchDefaults.colors(
                checkedThumbColor = colorScheme.switchThumbChecked,
                checkedTrackColor = colorScheme.switchTrackChecked,
                checkedTrackAlpha = 1f,
                uncheckedThumbColor = colorScheme.switchThumbUnchecked,
                uncheckedTrackColor = colorScheme.switchTrackUnchecked,
                uncheckedTrackAlpha = 1f
            )
        )
    }
}
