/*
 * Shows a settings modal with four action buttons in a two-by-two grid. settingsOptions only lays
 * out the buttons and takes their click callbacks. settingsModalScreen supplies those callbacks:
 * it navigates by route, opens the help center and calls view-model methods. It also watches the
 * view model's events and moves to the welcome screen when one arrives.
 */
package app.settings

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.mivelio.feature.settings.ui.modal.SettingModalViewModel
import com.mivelio.wory.R
import kotlinx.coroutines.launch
import app.main.CommonHelpers
import app.util.openSupport as openHelpCenter
import ui.input.ActionButton
import theme.colors.ColorScheme
import app.ui.textfield.ModalShape

@Composable
fun settingsModalScreen(
    navController: NavController = rememberNavController(),
    viewModel: SettingModalViewModel = hiltViewModel()
) {
    val context: Context = LocalContext.current

    // The Unit key runs this once each time the screen enters composition, not on every
    // recomposition. The work runs in viewModelScope, so leaving the screen does not cancel it.
    LaunchedEffect(Unit) {
        viewModel.viewModelScope.launch {
            viewModel.sendSettingsEvent()
        }
    }

    settingsOptions(
        onEditProfileClick = { navController.navigate("edit_profile") },
        onLanguageClick = { navController.navigate("language")
            viewModel.viewModelScope.launch{
                // Navigation starts first. Because the event is launched in viewModelScope, it
                // still runs after this screen is replaced.
                viewModel.sendLanguageEvent()
            }
        },
        onHelpCenterClick = {
            openHelpCenter(context)
            viewModel.settingsAnalyticsEvents.contactSupport("settings_modal")
        },
        onLogoutClick = viewModel::logout
    )

    //navigate when event is arrived
    val evt = viewModel.events.collectAsState(initial = null).value
    // The initial null keeps the first composition from navigating. Only a value the view model
    // actually emits leads to the welcome screen.
    if (evt != null) {
        // Keyed on the event value, so a new, unequal event starts navigation again, while an
        // equal value does not.
        LaunchedEffect(evt) {
            CommonHelpers.navigateToWelcome(navController)
        }
    }
}


/**
 * Holds no state, and every callback defaults to a no-op, so it can be shown without a view model.
 */
@Composable
fun settingsOptions(
    onEditProfileClick: () -> Unit = {},
    onLanguageClick: () -> Unit = {},
    onHelpCenterClick: () -> Unit = {},
    onLogoutClick: () -> Unit = {}
) {
    val colors = ColorScheme.localColors.current
    // navigationBarsPadding comes after background, so the shaped background reaches under the
    // navigation bar while the buttons stay above it.
    Column(
        modifier = Modifier
            .background(colors.background, ModalShape)
            .navigationBarsPadding()
            .padding(16.dp)
    ) {
        Row {
            // Both buttons have weight 1, so they split the row's width left after the spacer. For
            // example, a 328dp row gives two 156dp buttons.
            ActionButton(
                title = stringResource(R.string.settings_edit_profile),
                onClick = onEditProfileClick,
                modifier = Modifier.weight(1f),
                icon = R.drawable.ic_edit_profile
            )

            Spacer(modifier = Modifier.size(16.dp))

            ActionButton(
                title = stringResource(R.string.settings_language),
                onClick = onLanguageClick,
                modifier = Modifier.weight(1f),
                icon = R.drawable.ic_language
            )
        }

        Spacer(modifier = Modifier.size(16.dp))

        Row {
            ActionButton(
                title = stringResource(R.string.settings_help_center),
                onClick = onHelpCenterClick,
                modifier = Modifier.weight(1f),
                icon = R.drawable.ic_support
            )

            Spacer(modifier = Modifier.size(16.dp))

            // Logout is passed straight through.
            ActionButton(
                title = stringResource(R.string.settings_logout),
                onClick = onLogoutClick,
                modifier = Modifier.weight(1f),
                icon = R.drawable.ic_logout
            )
        }
    }
}
