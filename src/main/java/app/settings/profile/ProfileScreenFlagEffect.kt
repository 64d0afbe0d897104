/*
 * Clears the edit flag first, then opens the modal bottom sheet, suspending until its show
 * animation finishes.
 */
package app.settings.profile

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState as f1_2
import androidx.compose.runtime.MutableState

@OptIn(ExperimentalMaterialApi::class)
suspend fun ProfileScreenFlagEffect(editFlag: MutableState<Boolean>, formState: f1_2) {
    editFlag.value = false
    formState.show()
}
