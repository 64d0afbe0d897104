/*
 * Draws two full-screen overlays for the create flow, each fading in and out on its own flag from
 * the shared sub-screen state: a picker while calsaToOpen is true, and the create form while
 * createFormOpen is true. Both dim the screen with OverlayBackground and block touches to whatever
 * lies beneath.
 */
package app.evrofen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.belvaNia.pick.BelvaNiaPickContent
import com.mivelio.feature.belvaNia.ui.create.BelvaNiaCreateViewModel
import app.belvania.BelvaNiaSubScreenState
import app.belvania.BelvaNiaTabCallbacks
import app.ui.textfield.OverlayBackground
import app.ui.textfield.blockTouches

@Composable
fun BelvaNiaCreateContent(
    friendId: String,
    belvaNiaCreateViewModel: BelvaNiaCreateViewModel,
    state: BelvaNiaSubScreenState,
    events: BelvaNiaTabCallbacks,
) {
    AnimatedVisibility(
        modifier = Modifier
            .fillMaxSize()
            .background(OverlayBackground)
            .blockTouches(),
        visible = state.calsaToOpen,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        // The picker is given only the shared callbacks, so its results go back through events
        // rather than through this screen.
        BelvaNiaPickContent(
            events
        )
    }

    AnimatedVisibility(
        modifier = Modifier
            .fillMaxSize()
            .background(OverlayBackground)
            .blockTouches(),
        visible = state.createFormOpen,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        // The form receives the view model, the friend id, the edit mode and its own open flag.
        app.belvania.coroutines.BelvaNiaCreateScreen(
            events,
            belvaNiaCreateViewModel,
            state.createFormOpen,
            friendId,
            state.editSense
        )
    }
}
