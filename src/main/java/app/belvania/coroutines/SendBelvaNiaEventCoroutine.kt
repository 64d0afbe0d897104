/*
 * Tracks a create analytics event through the view model and does nothing else.
 */
package app.belvania.coroutines

import com.mivelio.feature.belvaNia.ui.create.BelvaNiaCreateViewModel

internal class SendBelvaNiaEventCoroutine(private val viewModel: BelvaNiaCreateViewModel) {

    operator fun invoke() {
        viewModel.analyticsEvents.trackCreate()
    }
}
