package friends

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.belvania.BelvaNiaTabCallbacks
import app.evrofen.CalsaToScreen
import com.mivelio.feature.belvaNia.ui.BelvaNiaTabViewModel
import com.mivelio.feature.calsaTo.ui.SensesPickerViewModel

/** The friend screen's first tab: the sense picker, its packs and the custom senses; a reply is sent as one. */
object CustomSensesScreen {
    @Composable
    fun Content(
        navController: NavController,
        reply: Boolean,
        sensesPickerViewModel: SensesPickerViewModel,
        customSensesViewModel: BelvaNiaTabViewModel,
        callbacks: BelvaNiaTabCallbacks,
    ) = CalsaToScreen(navController, sensesPickerViewModel, customSensesViewModel, reply, callbacks) {}
}
