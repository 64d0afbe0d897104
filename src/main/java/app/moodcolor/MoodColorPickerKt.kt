/*
 * Shows a screen for picking a mood color. It waits for the view model's state, then draws a
 * header column (title bar with a save action, a patterned box with the current color) over a
 * three-column grid of colors. Choosing a color emits a copied state back into uiState. Colors
 * that are not available either call the activity with their in-app id or show an unlock button
 * that opens the subscription screen. Saving runs saveColor in the view model scope, and an event
 * from eventsFlow sends the screen back.
 */
package app.moodcolor

import android.app.Activity
import android.content.ContextWrapper
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.viewModelScope
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.mivelio.domain.models.Availability
import com.mivelio.domain.models.MoodColor
import com.mivelio.wory.MainActivity
import com.mivelio.wory.R
import com.mivelio.wory.ui.mood.color.MoodColorPickerViewModel
import app.navigation.navigateBack
import app.routes.navigateToSubscription
import theme.colors.ColorScheme.ColorSchemes
import app.ui.username.TintedIcon as UsernameRow
import app.paywall7.LoadingOverlay as LoadingIndicator
import app.paywall7.SenseTitleBar
import app.ui.textfield.PrimaryButton
import app.ui.textfield.TextButton
import kotlinx.coroutines.launch

@Composable
fun MoodColorPicker(navController: NavController, model: MoodColorPickerViewModel = hiltViewModel()) {
    val data = model.uiState.collectAsState()
    // While the state is null the overlay is shown and the early return below skips the rest of
    // the screen.
    LoadingIndicator(data.value == null)
    val uiState = data.value ?: return

    val colors = ColorSchemes.localColors.current
    // Walks the ContextWrapper chain through baseContext until it finds an Activity. If there is
    // none, or it is not a MainActivity, nothing else is composed.
    val activity = LocalContext.current.let {
        var context = it
        while (context is ContextWrapper) {
            if (context is Activity) {
                break
            }
            context = context.baseContext
        }
        context as? Activity
    } as MainActivity? ?: return

    val profileEvent by model.eventsFlow.collectAsState(null)
    // The event is consumed once so the navigation runs a single time
    val eventContent = profileEvent?.let { event ->
        val content = event.content
        // Clearing content means a later recomposition with the same event yields null, so the
        // back navigation is not requested again.
        event.content = null
        content
    }

    if (eventContent != null) {
        // Keyed on the event, so each new event instance starts the effect once.
        LaunchedEffect(profileEvent) {
            navController.navigateBack()
        }
    }

    // Save is offered only when the mood's color differs from the saved color and the selected
    // color is available. A missing selection counts as unavailable. For example, picking the
    // already saved color makes saveAction null.
    val canSave = uiState.mood.color.color != uiState.savedColor &&
        (uiState.selectedMoodColor()?.available ?: false)
    val saveAction: (() -> Unit)? = if (canSave) {
        { model.viewModelScope.launch { model.saveColor() } }
    } else {
        null
    }

    // Reads model.uiState.value instead of the captured uiState so rapid taps build on the newest
    // state. Throws if the state is null.
    val onSelect: (MoodColor) -> Unit = { color ->
        val current = checkNotNull(model.uiState.value)
        val newState = current.copy(
            mood = current.mood.copy(color = color),
            selectedColor = color.color
        )
        model.viewModelScope.launch { model.uiState.emit(newState) }

        val availability = color.availability
        if (!color.available) {
            // Only in-app availability triggers onMessage here. Subscription-locked colors are
            // handled by the unlock button at the bottom.
            if (availability is Availability.Inapp) {
                activity.onMessage(availability.inappInfo!!.id, null)
            }
        }
    }

    val avatarSize = 134.dp
    // 134 dp × 1.6 = 214.4 dp. The same value sizes the grid's header spacer so the first row of
    // colors starts below this box.
    val headerHeight = avatarSize * 1.6f

    // Keyed on Unit, so the analytics call runs once each time the screen enters composition, not
    // on every recomposition.
    LaunchedEffect(Unit) {
        model.profileAnalyticsEvents.openCustomization()
    }

    // The header is drawn at 95% alpha over the grid, which sits at zIndex -1, so the colors
    // scrolling under it stay faintly visible.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .drawBehind { drawRect(colors.backgroundColor, alpha = 0.95f) }
            .statusBarsPadding(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val title = stringResource(id = R.string.customize_obi_title)
        val ctaText = stringResource(id = R.string.save).uppercase()
        SenseTitleBar(
            closeClick = { navController.popBackStack() },
            title = title,
            lastButton = {
                TextButton(ctaText, it, saveAction)
            }
        )

        // The dot pattern is tinted with SrcIn, so only its opaque pixels take patternColor.
        Box(Modifier.height(headerHeight), contentAlignment = Alignment.Center) {
            Image(
                painter = painterResource(id = R.drawable.bg_dots_small),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
                colorFilter = ColorFilter.tint(colors.patternColor, BlendMode.SrcIn)
            )
            // Shows the color currently held in the mood, so it reflects a selection even before
            // it is saved.
            UsernameRow(
                uiState.moodType,
                Modifier.size(avatarSize),
                uiState.mood.color.color,
                uiState.mood.color.eyesColor
            )
        }
    }

    // Drawn below the header; its first item keeps the colors clear of it
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        modifier = Modifier
            .zIndex(-1f)
            .fillMaxSize()
            .padding(start = 8.dp, end = 8.dp),
        contentPadding = WindowInsets.navigationBars.asPaddingValues()
    ) {
        // Spans all three columns so the colors start on the next row.
        item(span = GridSpacerItem, content = HeaderSpacer(headerHeight))
        // One cell per color. Each cell reads its color by index from the same uiState.
        items(uiState.colors.size, itemContent = ColorItemRenderer(uiState, uiState.moodType, onSelect))
    }

    // The unlock button appears only when the selected color is unavailable and locked by
    // subscription.
    uiState.selectedMoodColor()?.let { selectedMoodCard ->
        if (!selectedMoodCard.available && selectedMoodCard.availability == Availability.Subscription) {
            Box(
                Modifier
                    .padding(16.dp)
                    .fillMaxSize()
                    .statusBarsPadding(),
                contentAlignment = Alignment.BottomCenter
            ) {
                // The referral is set to "color" before navigating, so the subscription screen is
                // opened from this screen with that referral.
                PrimaryButton(
                    stringResource(id = R.string.customize_obi_unlock_with_trial),
                    Modifier.fillMaxWidth(),
                    onClick = {
                        model.subscriptionsAnalyticsEvents.setReferral("color")
                        navController.navigateToSubscription()
                    }
                )
            }
        }
    }
}
