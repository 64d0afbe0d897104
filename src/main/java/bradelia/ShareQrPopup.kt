/*
 * Shows a popup with a QR bitmap, a title and a share button, and pops the navigation back stack
 * when the view model signals it. ShareQrPopup collects the view model's state and two navigation
 * flows, then hands only the bitmap and two callbacks to QrCodeContent, which draws the layout. A
 * close or share tap launches a small coroutine object in the view model's scope that emits on
 * closeEvents or shareEvents. The back stack is popped only through navigateBack or
 * navigateAfterShare.
 */
package bradelia

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import app.paywall7.LoadingOverlay
import app.ui.button.TextButton
import app.ui.textfield.AppColors
import app.ui.textfield.AppShapes
import app.ui.textfield.AppTypography
import app.ui.textfield.CloseButton
import com.mivelio.feature.invite.ui.shareQrPopup.ShareQrViewModel
import com.mivelio.wory.R
import kotlinx.coroutines.launch
import theme.colors.ColorScheme

@Composable
fun ShareQrPopup(
    navController: NavController,
    model: ShareQrViewModel = hiltViewModel()
) {
    // A null state gives a null bitmap, which keeps the loading overlay on.
    val state by model.state.collectAsState()

    val navigateBack = model.navigateBack.collectAsState(null)
    // The holder's value is read and then cleared at once, so each signal pops the back stack a
    // single time even when this composable recomposes with the same holder.
    navigateBack.value?.let { oneShot ->
        val value = oneShot.value
        oneShot.value = null

        if (value != null) {
            // Navigation runs in an effect rather than directly during composition, and the effect
            // is keyed on the holder itself.
            LaunchedEffect(oneShot) {
                navController.popBackStack()
            }
        }
    }

    QrCodeContent(
        bitmap = state?.bitmap,
        onClose = { model.viewModelScope.launch { OnCloseCoroutine(model).run() } },
        onShare = { model.viewModelScope.launch { OnShareClickCoroutine(model).run() } }
    )

    // Handled the same way as navigateBack: a non-null value is consumed once and pops the back
    // stack.
    val shareNavigation = model.navigateAfterShare.collectAsState(null)
    shareNavigation.value?.let { oneShot ->
        val value = oneShot.value
        oneShot.value = null

        if (value != null) {
            LaunchedEffect(oneShot) {
                navController.popBackStack()
            }
        }
    }
}

/**
 * Stateless layout: a dimmed full-screen box centers a card holding a close button, a 240 dp QR
 * area, a title and a share button.
 */
@Composable
fun QrCodeContent(
    bitmap: Bitmap?,
    onClose: () -> Unit,
    onShare: () -> Unit
) {
    val colors = ColorScheme.ColorSchemes.localColors.current

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.overlay),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier
                .padding(16.dp)
                .background(colors.background, AppShapes.popup),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CloseButton(
                modifier = Modifier
                    .align(Alignment.End)
                    .padding(top = 8.dp, end = 8.dp),
                onClick = { onClose() }
            )

            Box(
                modifier = Modifier
                    .padding(top = 20.dp)
                    .background(AppColors.qrBackground, AppShapes.qrCode)
                    .size(240.dp)
            ) {
                // The image is drawn only once a bitmap exists; until then the area shows just its
                // background and the overlay.
                if (bitmap != null) {
                    Image(
                        painter = BitmapPainter(bitmap.asImageBitmap()),
                        contentDescription = "qrcode to share",
                        modifier = Modifier.fillMaxSize()
                    )
                }

                // The overlay shows exactly while the bitmap is null, so it hides on the first
                // non-null bitmap.
                LoadingOverlay(bitmap == null)
            }

            Text(
                text = stringResource(R.string.share_qr_title),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 28.dp, top = 44.dp, end = 28.dp),
                color = colors.textPrimary,
                textAlign = TextAlign.Center,
                style = AppTypography.titleLarge
            )

            TextButton(
                text = stringResource(R.string.share_qr_button),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 72.dp, end = 16.dp, bottom = 16.dp),
                onClick = { onShare() }
            )
        }
    }
}
