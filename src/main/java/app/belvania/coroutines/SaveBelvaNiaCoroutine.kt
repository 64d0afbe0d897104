/*
 * Saves the create-screen state: when it has an id, a coroutine launched in the given scope passes
 * the id to settings, while the name, message and selected sense go to preferences as add params
 * after a created event is tracked.
 */
package app.belvania.coroutines

import com.mivelio.feature.belvaNia.ui.create.BelvaNiaCreateViewModel
import belvania.AddBelvaNiaUseCase.AddBelvaNiaParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SaveBelvaNiaCoroutine(private val viewModel: BelvaNiaCreateViewModel) {

    class SaveBelvaNiaIdCoroutine(
        private val viewModel: BelvaNiaCreateViewModel,
        private val id: Int
    ) {

        suspend operator fun invoke() {
            viewModel.settings(id).onFailure(viewModel.notificationManager::showError)
        }
    }

    suspend operator fun invoke(scope: CoroutineScope) {
        // Throws if the state is null; a null name or message throws later, after the id coroutine
        // has already been launched.
        val state = checkNotNull(viewModel.mutableState.value)
        val id = state.id
        if (id != null) {
            scope.launch {
                SaveBelvaNiaIdCoroutine(
                    viewModel,
                    id
                ).invoke()
            }
        }

        val params = AddBelvaNiaParams(
            state.selectedSense,
            checkNotNull(state.name),
            checkNotNull(state.message)
        )
        viewModel.analyticsEvents.trackCreated()
        // Success closes the screen and failure shows the error; loading is cleared in both cases.
        viewModel.preferences(params).onSuccess {
            viewModel.close()
        }.onFailure {
            viewModel.notificationsManager.showError(it)
        }.also { viewModel.notificationsManager.setLoading(false) }
    }
}
