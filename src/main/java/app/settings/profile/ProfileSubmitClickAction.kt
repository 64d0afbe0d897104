/*
 * Works as a plain click lambda: it reports the chosen item's gender, then closes the bottom sheet
 * in the given scope.
 */
package app.settings.profile

import com.mivelio.domain.models.Gender
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState as f1_2
import gender.GenderUiModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
class ProfileSubmitClickAction(
    private val onSelected: (Gender) -> Unit,
    private val event: GenderUiModel,
    private val scope: CoroutineScope,
    private val formState: f1_2,
) : () -> Unit {

    override fun invoke() {
        onSelected(event.gender)
        // Hiding suspends but invoke does not, so the hide runs in a launched coroutine.
        scope.launch { ProfileScreenSuspendEffect(formState) }
    }
}
