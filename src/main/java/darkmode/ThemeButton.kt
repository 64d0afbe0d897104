/*
 * Draws a dark-mode toggle in the top-end corner of a Box, with its icon and inner shadow chosen
 * from the view model's state; a click inverts that flag, hands it to the repository and logs it.
 */
package darkmode

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import app.ui.textfield.AppColors
import app.ui.textfield.ContainerSurface
import com.mivelio.feature.darkMode.ui.ThemeButtonViewModel
import com.mivelio.wory.R
import dropshadow.InnerShadowDraw
import kotlinx.coroutines.launch

@Composable
internal fun BoxScope.ThemeButton(navController: NavController) {
    val viewModel = hiltViewModel<ThemeButtonViewModel>()
    // A null state returns before drawing, so the button is absent until the view model holds a
    // value.
    val stateValue = viewModel.state.collectAsState().value ?: return

    val imageRes =
        if (stateValue.enabled) R.drawable.ic_dark_mode_on else R.drawable.ic_dark_mode_off
    val tint = AppColors.buttonTint

    ContainerSurface(
        imageRes = imageRes,
        modifier = Modifier
            .align(Alignment.TopEnd)
            .padding(top = 64.dp, end = 16.dp)
            .drawWithContent(
                InnerShadowDraw(
                    color = if(stateValue.enabled) AppColors.darkModeShadow else AppColors.lightModeShadow,
                    blurRadius = 18f,
                    offsetX = 11f,
                    offsetY = 0f,
                    spread = 0f,
                    cornerRadius = 0f
                )
            ),
        tint = tint,
        onClick = {
            viewModel.viewModelScope.launch {
                // Reads mutableState at click time instead of the captured stateValue, so it
                // inverts the latest value; while that value is null the click does nothing.
                viewModel.mutableState.value?.let { stateValue ->
                    (!stateValue.enabled).also { newState ->
                        viewModel.repository(newState)
                        // The analytics event gets the same new value, only after the repository
                        // call returns.
                        viewModel.analyticsEvents.darkMode(newState)
                    }
                }
            }
        }
    )
}
