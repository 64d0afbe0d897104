/*
 * Moves the form back one step, or closes the view model when the form is at step 1. So from step
 * 1 it closes rather than going to step 0.
 */
package app.belvania.coroutines

import com.mivelio.feature.belvaNia.ui.create.BelvaNiaCreateViewModel

class PreviousStepUpdater(
    private val viewModel: BelvaNiaCreateViewModel
) {

    operator fun invoke() {
        val state = checkNotNull(viewModel.mutableState.value)
        if (state.step == 1) {
            viewModel.close()
        } else {
            viewModel.mutableState.value = state.copy(step = state.step - 1)
        }
    }

}
