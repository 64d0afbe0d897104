/*
 * Shows an in-app overlay asking for notification permission on Android 13 and later, unless the
 * view model's pushRequested flag is already set. The permission status drives the dialog: a grant
 * calls onClose and hides it, while a denial shows it. The message depends on whether the system
 * advises a rationale. The primary button launches the system request, and closes the overlay
 * first only when a rationale is advised.
 */
package app.permission.ui

import android.Manifest
import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.ui.textfield.AppColors
import app.ui.textfield.AppTypography
import app.ui.textfield.CloseButton
import app.ui.textfield.PrimaryButton
import com.mivelio.feature.permission.ui.RequestPushPermissionViewModel
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.permissions.shouldShowRationale

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun RequestPushPermission() {
	// POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions need no
	// prompt.
	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return
	val model: RequestPushPermissionViewModel = hiltViewModel()

	val pushRequested by model.pushRequested.collectAsState()
	if (pushRequested) return
	val permissionState = rememberPermissionState(Manifest.permission.POST_NOTIFICATIONS)

	// Starts true, but the status check below overwrites it on every composition.
	val showDialog = remember { mutableStateOf(true) }
	// Once granted, the prompt is closed for good
	showDialog.value = when (permissionState.status) {
		is PermissionStatus.Granted -> {
			model.onClose()
			false
		}
		is PermissionStatus.Denied -> true
	}

	// A rationale is advised after an earlier denial; otherwise the wording for a first request or
	// a permanent denial is used.
	val text = if (permissionState.status.shouldShowRationale) {
		stringResource(com.mivelio.wory.R.string.notification_permission_rationale)
	} else {
		stringResource(com.mivelio.wory.R.string.notification_permission_denied)
	}

	if (showDialog.value) {
		Box(
			Modifier.fillMaxSize().background(AppColors.overlay),
			contentAlignment = Alignment.Center
		) {
			Column(
				Modifier
					.padding(16.dp)
					.background(AppColors.dialogBackground, RoundedCornerShape(24.dp))
					.padding(16.dp)
			) {

				// Closing calls onClose on the view model as well as hiding the overlay.
				CloseButton(
					modifier = Modifier.align(Alignment.End),
					onClick = {
						model.onClose()
						showDialog.value = false
					}
				)

				Text(
					text = text,
					modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
					color = AppColors.textPrimary,
					textAlign = TextAlign.Center,
					style = AppTypography.overlineLarge
				)

				PrimaryButton(
					text = stringResource(com.mivelio.wory.R.string.request_permission),
					modifier = Modifier.fillMaxWidth(),
					onClick = {
						if (permissionState.status.shouldShowRationale) {
							model.onClose()
							showDialog.value = false
						}
						permissionState.launchPermissionRequest()
					}
				)
			}
		}
	}
}
