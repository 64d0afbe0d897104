/*
 * Replaces the message in the view model's current state, failing if state is null.
 */
package brarezo.job

import com.mivelio.feature.brareZo.ui.BrareZoViewModel

class MessageChangedJob(
    private val viewModel: BrareZoViewModel,
    private val message: String
) {
    suspend fun run() {
        viewModel.stateFlow.apply { value = checkNotNull(value).copy(message = message) }
    }
}
