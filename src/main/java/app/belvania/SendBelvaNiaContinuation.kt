/*
 * Routes a chosen sense to a result event when the state reports it available, and otherwise to
 * the paywall navigation stream.
 */
package app.belvania

import app.paywall7.TimedAction
import com.mivelio.domain.models.SenseResult
import com.mivelio.feature.belvaNia.ui.BelvaNiaTabViewModel
import cynotor.BelvaNia

internal suspend fun SendBelvaNiaContinuation(viewModel: BelvaNiaTabViewModel, sense: BelvaNia) {
    // Nothing is emitted at all while the state is still null.
    val secondState = viewModel.state.value ?: return
    if (secondState.available) {
        viewModel.mutableEvents.emit(TimedAction(SenseResult(sense.message, sense.sense)))
    } else {
        // The paywall's referral is set before the no-purchases event is emitted.
        viewModel.subscriptionsAnalyticsEvents.setReferral("custom sense")
        viewModel.mutableNavigation.emit(TimedAction(Unit))
    }
}
