/*
 * Replaces only the name in the current form state; if no state is set yet, checkNotNull throws
 * IllegalStateException.
 */
package app.belvania.coroutines

import com.mivelio.feature.belvaNia.ui.create.BelvaNiaCreateViewModel

class NameChangedUpdater(
    private val viewModel: BelvaNiaCreateViewModel,
    private val name: String
) {

    operator fun invoke() {
        viewModel.mutableState.value = checkNotNull(
            viewModel.mutableState.value
        ).copy(name = name)
    }
}
