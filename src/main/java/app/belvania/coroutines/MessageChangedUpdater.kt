/*
 * Replaces only the message in the current form state; if no state is set yet, checkNotNull throws
 * IllegalStateException.
 */
package app.belvania.coroutines

import com.mivelio.feature.belvaNia.ui.create.BelvaNiaCreateViewModel

class MessageChangedUpdater(
    private val viewModel: BelvaNiaCreateViewModel,
    private val message: String
) {

    operator fun invoke() {
        viewModel.mutableState.value = checkNotNull(
            viewModel.mutableState.value
        ).copy(message = message)
    }
}
