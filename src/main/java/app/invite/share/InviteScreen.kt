/*
 * Shows the invite-sharing screen and turns the view model's streams into one-off actions.
 * InviteScreen collects the model's UI state and passes derived flags and callbacks to
 * InviteContent. InviteContent lays out a close button, a title, the share options and a bottom
 * section chosen by the searching flag. Three more state streams carry events whose content is
 * cleared once read. A link event opens the system share sheet, a search event navigates to the QR
 * route, and a feedback event navigates to the random-meeting route.
 */
package app.invite.share

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.viewModelScope
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.compose.material3.Text
import com.mivelio.feature.invite.ui.inviteScreen.InviteScreenViewModel
import com.mivelio.wory.R
import app.ui.RenviNiaContent
import app.ui.RenviNiaSearchContent
import app.ui.ShapedContent
import app.ui.ShareInviteContent
import app.ui.textfield.AppColors
import app.ui.textfield.AppTypography
import app.ui.textfield.ButtonDimens
import theme.colors.ColorScheme.ColorSchemes
import app.ui.textfield.CloseButton
import kotlinx.coroutines.launch

@Composable
fun InviteScreen(
    navController: NavController,
    model: InviteScreenViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    // uiState is nullable, and while it is null isSearching is also null, so InviteContent shows
    // its loading placeholder.
    val uiState by model.uiState.collectAsState()
    val isSearching = uiState?.isCurrentlySearching

    // Both share callbacks are passed as null until uiState arrives. The renvi-nia action launches
    // renviNiaFriendJob in the model's viewModelScope rather than a composition scope.
    InviteContent(
        isSearching = isSearching,
        onBack = { navController.popBackStack() },
        onShareLink = if (uiState != null) model::shareLink else null,
        onShareQr = if (uiState != null) model::shareQr else null,
        onRenviNia = { model.viewModelScope.launch { model.renviNiaFriendJob() } }
    )

    // Each event's content is taken only once; the effect is keyed on the event itself.
    val linkEvent by model.link.collectAsState()
    val link = linkEvent?.let { event ->
        val content = event.content
        // Clearing content marks the event as consumed, so a recomposition holding the same event
        // reads null and starts no effect.
        event.content = null
        content
    }
    if (link != null) {
        LaunchedEffect(linkEvent) {
            // link.first and link.second fill the format string's two arguments in that order.
            val voucherText = context.getString(
                R.string.invite_with_random_message_format,
                link.first,
                link.second
            )
            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, voucherText)
                type = "text/plain"
            }
            // The chooser wraps the send intent so the user picks the target app under the "share"
            // title.
            val shareIntent = Intent.createChooser(
                sendIntent,
                context.getString(R.string.share)
            )
            // Starting the activity inside the effect ties it to the event key, so a recomposition
            // alone does not open the sheet again.
            context.startActivity(shareIntent)
        }
    }

    val searchEvent by model.search.collectAsState()
    val title = searchEvent?.let { event ->
        val content = event.content
        event.content = null
        content
    }
    if (title != null) {
        LaunchedEffect(searchEvent) {
            // The title is substituted as-is, so a title of "abc" gives the route
            // "shareQrInvite?link=abc".
            navController.navigate("shareQrInvite?link={link}".replace("{link}", title))
        }
    }

    val feedbackEvent by model.feedback.collectAsState()
    val feedback = feedbackEvent?.let { event ->
        val content = event.content
        event.content = null
        content
    }
    if (feedback != null) {
        LaunchedEffect(feedbackEvent) {
            // The feedback content only triggers the navigation; the origin is always the fixed
            // text "partners hub".
            navController.navigate(
                "meetWithRandom?origin={origin}".replace("{origin}", "partners hub")
            )
        }
    }

}

@Composable
fun InviteContent(
    isSearching: Boolean?,
    onBack: () -> Unit,
    onShareLink: (() -> Unit)?,
    onShareQr: (() -> Unit)?,
    onRenviNia: () -> Unit,
) {
    val colors = ColorSchemes.localColors.current
    val gradientColors = colors.gradientColors

    // The gradient is drawn over the plain background and runs from the top toward an infinite y
    // offset, so it spans the full height.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.background)
            .background(
                brush = Brush.linearGradient(
                    start = Offset(0.0f, 0.0f),
                    end = Offset(0.0f, Float.POSITIVE_INFINITY),
                    colors = gradientColors
                )
            )
            .systemBarsPadding()
    ) {

        val (toolbar, title, content, renviNia) = createRefs()
        CloseButton(
            modifier = Modifier.constrainAs(toolbar) {
                // The close button sits at the top, and the title is centred on it vertically. The
                // title spans the full width, so it stays centred.
                top.linkTo(parent.top, margin = 12.dp)
                start.linkTo(parent.start, margin = 16.dp)
            },
            onClick = onBack
        )
        Text(
            text = stringResource(id = R.string.share_invite_title),
            modifier = Modifier.constrainAs(title) {
                top.linkTo(toolbar.top)
                bottom.linkTo(toolbar.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            color = colors.textColor,
            style = AppTypography.headlineMedium
        )
        ShareInviteContent(
            modifier = Modifier.constrainAs(content) {
                // The share options start 24dp below the title and are centred horizontally.
                top.linkTo(title.bottom, margin = 24.dp)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            onShareLinkClick = onShareLink,
            onShareQrClick = onShareQr,
        )

        // All three bottom variants share this modifier, so each fills the same full-width slot
        // between the share options and the parent bottom.
        val renviNiaConstraints = Modifier.constrainAs(renviNia) {
            top.linkTo(content.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom)
            width = Dimension.fillToConstraints
            height = Dimension.wrapContent
        }

        // A true value shows the search content and false shows the renvi-nia action. Null, before
        // the state loads, shows a loading shape.
        when (isSearching) {
            true -> RenviNiaSearchContent(
                modifier = renviNiaConstraints,
            )
            false -> RenviNiaContent(onRenviNia, modifier = renviNiaConstraints)
            else -> ShapedContent(
                loading = true,
                shape = ButtonDimens.iconSizeLarge,
                modifier = renviNiaConstraints,
            )
        }
    }
}
