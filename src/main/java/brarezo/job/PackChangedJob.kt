/*
 * Sets the selected pack index in the current view model state; fails on null state.
 */
package brarezo.job

import com.mivelio.feature.brareZo.ui.BrareZoViewModel

class PackChangedJob(
    private val viewModel: BrareZoViewModel,
    private val packIndex: Int
) {
    suspend fun run() {
        viewModel.stateFlow.apply { value = checkNotNull(value).copy(selectedPackIndex = packIndex) }
    }
}
