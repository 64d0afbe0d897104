/*
 * Deletes the given sense by passing only its id to the view model's delete use case.
 */
package app.belvania

import com.mivelio.feature.belvaNia.ui.BelvaNiaTabViewModel
import cynotor.BelvaNia

internal suspend fun OnDeleteContinuation(viewModel: BelvaNiaTabViewModel, sense: BelvaNia) {
    viewModel.deleteBelvaNiaUseCase(sense.id)
}
