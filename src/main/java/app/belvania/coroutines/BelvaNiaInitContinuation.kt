/*
 * Builds the first state of the create form. It looks up an existing entry by senseId, loads the
 * animations for the query, and writes a BelvaNiaCreateState at step 1. Only after that state is
 * set does it start collecting resources into the unlocked flag. This order means the later copy
 * always finds a non-null state.
 */
package app.belvania.coroutines

import com.mivelio.feature.belvaNia.ui.create.BelvaNiaCreateViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

class BelvaNiaInitContinuation(
    private val senseId: Int?,
    private val viewModel: BelvaNiaCreateViewModel,
    private val query: String
) {

    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        // Only the first emission is used; a failed or empty lookup leaves belvaNia null, so
        // the form starts blank.
        val belvaNia = senseId?.let { selectedId ->
            viewModel.router
                .execute(Unit)
                .catch { e ->
                    viewModel.notificationManager.showError(e)
                }
                .firstOrNull()
                .orEmpty()
                .find { it.id == selectedId }
        }
        // fold is inline, so the return in onFailure exits invoke itself: no state is written and
        // the resources collector below is never launched. For the default sense, four animations
        // give index 4 / 2 = 2, the upper of the two middle ones.
        viewModel.repository(query).fold(
            onSuccess = { animations ->
                viewModel.mutableState.value = BelvaNiaCreateState(
                    id = belvaNia?.id,
                    animations = animations,
                    // Without a preselected sense, start from the middle animation
                    selectedSense = belvaNia?.sense?.value
                        ?: animations[(animations.size / 2)].sense.value,
                    unlocked = false,
                    name = belvaNia?.name,
                    message = belvaNia?.message,
                    step = 1
                )
            },
            onFailure = { error ->
                viewModel.notificationsManager.showError(error)
                return
            }
        )
        // Launched in the caller's scope, so invoke returns while collection goes on;
        // collectLatest applies each newer resources value over the last.
        coroutineScope.launch {
            viewModel.resources
                .execute(Unit)
                .catch { e -> viewModel.notificationManager.showError(e) }
                .collectLatest { resources ->
                    viewModel.mutableState.value = checkNotNull(
                        viewModel.mutableState.value
                    ).copy(unlocked = resources)
                }
        }
    }

}
