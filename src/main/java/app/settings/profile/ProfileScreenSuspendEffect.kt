/*
 * Closes the modal bottom sheet, suspending until its hide animation completes.
 */
package app.settings.profile

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState as f1_2

@OptIn(ExperimentalMaterialApi::class)
suspend fun ProfileScreenSuspendEffect(formState: f1_2) {
    formState.hide()
}
