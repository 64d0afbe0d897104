package app.belvania

import app.paywall7.TimedAction
import com.mivelio.domain.models.SenseResult
import com.mivelio.feature.belvaNia.ui.BelvaNiaTabViewModel
import cynotor.BelvaNia

private suspend fun SendBelvaNiaContinuation(viewModel: BelvaNiaTabViewModel, sense: BelvaNia) {
    // A null paywall status returns silently, so nothing is emitted until it loads.
    val secondState = viewModel.paywallClientStatus.value ?: return
    if (secondState.available) {
        viewModel.onBelvaNiaSent.emit(TimedAction(SenseResult(sense.message, sense.sense)))
    } else {
        // Offline-only mode is set before the no-purchases event is emitted.
        viewModel.housePartiesManager.setOfflineOnlyMode("custom sense")
        viewModel.onNoPurchases.emit(Unit)
    }
}
