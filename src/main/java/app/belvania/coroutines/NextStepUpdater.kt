/*
 * Records an analytics event, then moves the form forward one step; no upper bound is checked, so
 * step grows on every call.
 */
package app.belvania.coroutines

import com.mivelio.feature.belvaNia.ui.create.BelvaNiaCreateViewModel

class NextStepUpdater(
    private val viewModel: BelvaNiaCreateViewModel
) {

    operator fun invoke() {
        viewModel.analyticsEvents.trackFriendViewed()
        viewModel.mutableState.value = checkNotNull(viewModel.mutableState.value).run {
            copy(step = step + 1)
        }
    }

}
