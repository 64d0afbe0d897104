/*
 * Renders the screen from the view model's state and turns its one-shot events into navigation.
 * RenviNiaFriendScreen collects three flows: UI state feeds the stateless RenviNiaContent, a
 * navigation event pops the back stack, and an events flow shows a popup. Each event's content is
 * cleared as it is read, so one emission is acted on once even across recompositions.
 * RenviNiaContent stacks the header, illustration, gender toggle, bio card and submit button, and
 * RenviNiaBio draws the bio or a placeholder.
 */
package app.renvinia.ui

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import app.ui.textfield.AppTypography
import app.ui.textfield.CloseButton
import app.ui.textfield.PrimaryButton
import app.ui.textfield.defaultClickable
import app.ui.randomgender.RandomGenderToggle
import com.mivelio.feature.invite.ui.renviNiaFriends.RenviNiaFriendViewModel
import com.mivelio.wory.R
import popup.UniversalPopupConfig
import app.util.ViewModelFactoryBase.Companion.showPopup
import theme.colors.ColorScheme

/**
 * The view model defaults to the Hilt instance for the current navigation entry, and user actions
 * go to its changeMyGenderValue, onClose and onSubmit.
 */
@Composable
fun RenviNiaFriendScreen(
    navController: NavController,
    model: RenviNiaFriendViewModel = hiltViewModel()
) {
    val state by model.uiState.collectAsState()
    // Kept so strings can be read inside the popup effect, where the composable stringResource
    // cannot be called.
    val context = LocalContext.current

    // закрытие экрана
    val navigationEvent by model.navigation.collectAsState(initial = null)
    // забираем содержимое события, чтобы обработать его только один раз
    val navigation = navigationEvent?.let { event ->
        val content = event.content
        // Reading and clearing happen in one step on the shared Event object, so the next
        // recomposition reads null for the same event and popBackStack is not requested again.
        event.content = null
        content
    }
    if (navigation != null) {
        // Keyed on the event object, so a new Event restarts the effect while the same one does
        // not.
        LaunchedEffect(navigationEvent) {
            navController.popBackStack()
        }
    }

    // показываем попап, что заявка была отправлена
    val popupEvent by model.events.collectAsState(initial = null)
    val popup = popupEvent?.let { event ->
        val content = event.content
        // Same read-once pattern as navigation, so a recomposition does not show the popup a
        // second time.
        event.content = null
        content
    }
    if (popup != null) {
        LaunchedEffect(popupEvent) {
            val config = UniversalPopupConfig(
                "",
                title = context.getString(R.string.meet_random_friend_popup_title),
                text = context.getString(R.string.meet_random_friend_popup_subtitle),
                image = Uri.parse("android.resource://${context.packageName}/${R.drawable.birds}").toString(),
                buttonText = context.getString(R.string.meet_random_friend_popup_button),
                null
            )
            showPopup(navController, config)
        }
    }

    // The literal {source} placeholder is replaced by hand, so the route navigated to is
    // profile/bio/random friend, with the space included.
    RenviNiaContent(
        isOnlyMyGender = state.isOnlyMyGender,
        bio = state.bio,
        onGenderChange = model::changeMyGenderValue,
        onClose = model::onClose,
        onSubmit = model::onSubmit,
        onBioClick = { navController.navigate("profile/bio/{source}".replace("{source}", "random friend")) }
    )
}

/**
 * Holds no screen state of its own: values come in as arguments and every tap goes out through a
 * callback.
 */
@Composable
fun RenviNiaContent(
    isOnlyMyGender: Boolean,
    bio: String?,
    onGenderChange: (Boolean) -> Unit,
    onClose: () -> Unit,
    onSubmit: () -> Unit,
    onBioClick: () -> Unit
) {
    val colors = ColorScheme.localColors.current
    // Remembered so the same interaction source survives recomposition and the button's press
    // state is not reset.
    val interactionSource = remember { MutableInteractionSource() }

    Column(
            modifier = Modifier
                .background(colors.background, shape = RectangleShape)
                .systemBarsPadding(),
            horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CloseButton(
                modifier = Modifier
                    .align(alignment = Alignment.Start)
                    .padding(
                        start = 16.dp
                    ),
                onClick = onClose
        )

        Text(
            modifier = Modifier
                .padding(
                    start = 32.dp,
                    top = 8.dp,
                    end = 32.dp
                ),
            text = stringResource(R.string.meet_random_title),
            style = AppTypography.headlineLarge.copy(textAlign = TextAlign.Center),
            lineHeight = 40.sp,
            color = colors.title
        )

        Text(
            modifier = Modifier
                .padding(
                    start = 32.dp,
                    top = 12.dp,
                    end = 32.dp
                ),
            text = stringResource(R.string.meet_random_subtitle),
            color = colors.subtitle,
            style = AppTypography.bodySmall.copy(textAlign = TextAlign.Center)
        )

        Image(
            modifier = Modifier
                .weight(weight = 1f)
                .fillMaxWidth()
                .heightIn(
                    min = 150.dp,
                    max = 350.dp
                ),
            painter = painterResource(R.drawable.meet_random),
            contentDescription = null,
            contentScale = ContentScale.Fit
        )

        RandomGenderToggle(
            checked = isOnlyMyGender,
            boolCallback = onGenderChange
        )

        RenviNiaBio(
            bio = bio,
            onBioClick = onBioClick
        )

        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 24.dp,
                    top = 20.dp,
                    end = 24.dp,
                    bottom = 64.dp
                ),
            text = stringResource(R.string.meet_random_button),
            interactionSource = interactionSource,
            onClick = onSubmit
        )
    }
}

/**
 * Only a null bio is replaced by the placeholder string and hint colour; any non-null value is
 * shown as given in text colour.
 */
@Composable
fun RenviNiaBio(
    bio: String?,
    onBioClick: () -> Unit
) {
    val colors = ColorScheme.localColors.current
    val image = if (bio != null) bio else stringResource(R.string.meet_random_add_bio)
    val imageColor = if (bio != null) colors.text else colors.hint

    Text(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 12.dp,
                top = 12.dp,
                end = 12.dp
            )
            .background(
                color = colors.surface,
                shape = RoundedCornerShape(10.dp)
            )
            .padding(
                horizontal = 24.dp,
                vertical = 16.dp
            )
            .defaultClickable(
                onClick = onBioClick
            ),
        text = image,
        color = imageColor,
        textAlign = TextAlign.Center
    )
}
