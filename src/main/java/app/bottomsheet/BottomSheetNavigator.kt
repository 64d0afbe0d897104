/*
 * Shows navigation back stack entries in a modal bottom sheet by joining a Compose content lambda
 * to the attached NavigatorState. navigate pushes entries and popBackStack pops them through that
 * state. The sheet content collects the back stack and in-progress transitions only after onAttach
 * has raised the visibility flag. It then takes the topmost started entry and finishes every other
 * pending transition. It passes that entry, the sheet state and the dismiss and toggle callbacks
 * to BottomSheetEntryContent.
 */
package app.bottomsheet

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.NavigatorState
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Navigator that shows its destinations inside a modal bottom sheet driven by [sheetState].
 * Its sheet content is hosted by [BottomSheetNavigatorHost].
 *
 * @see BottomSheetNavigatorHost
 */
@Navigator.Name("BottomSheetNavigator")
@OptIn(ExperimentalMaterialApi::class)
class BottomSheetNavigator(val sheetState: ModalBottomSheetState) :
    Navigator<BottomSheetDestination>() {
    /**
     * Stays false until onAttach, so the sheet content never reads state before the navigator is
     * attached.
     */
    private val sheetVisible = mutableStateOf(false)

    /**
     * The content to be displayed inside the [ModalBottomSheetState].
     */
    val sheetContent: @Composable ColumnScope.() -> Unit = {
        val saveableStateHolder = rememberSaveableStateHolder()
        val backStackEntries by if (sheetVisible.value) {
            state.backStack
        } else {
            MutableStateFlow(emptyList())
        }.collectAsState()
        val transitionsInProgress by if (sheetVisible.value) {
            state.transitionsInProgress
        } else {
            MutableStateFlow(emptySet())
        }.collectAsState()
        val popupEntry = backStackEntries.lastOrNull {
            // The topmost entry whose lifecycle is at least STARTED, or null when there is none,
            // e.g. on an empty stack.
            it.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
        }
        DisposableEffect(backStackEntries) {
            // Runs each time the back stack changes and finishes every pending transition except
            // the one for the displayed entry.
            transitionsInProgress.forEach { entry ->
                if (entry != popupEntry) {
                    state.markTransitionComplete(entry)
                }
            }
            NoOpDisposableEffectResult()
        }

        val onDismiss = { entry: NavBackStackEntry ->
            state.markTransitionComplete(entry)
        }

        val onToggle = { entry: NavBackStackEntry ->
            if (transitionsInProgress.contains(entry)) {
                state.markTransitionComplete(entry)
            } else {
                // With no pending transition, toggling pops this entry with a transition and
                // saveState false, so its saved state is dropped.
                state.popWithTransition(entry, false)
            }
        }

        BottomSheetEntryContent(
            this,
            popupEntry,
            sheetState,
            saveableStateHolder,
            onDismiss,
            onToggle
        )
    }


    override fun createDestination(): BottomSheetDestination {
        return BottomSheetDestination(this) { }
    }

    override fun popBackStack(popUpTo: NavBackStackEntry, savedState: Boolean) {
        state.pop(popUpTo, savedState)
    }

    override fun navigate(
        entries: List<NavBackStackEntry>,
        navOptions: NavOptions?,
        navigatorExtras: Extras?
    ) {
        // Pushes each entry in list order; navOptions and navigatorExtras are not used.
        entries.forEach { entry ->
            state.push(entry)
        }
    }

    override fun onAttach(state: NavigatorState) {
        super.onAttach(state)
        // Set after super.onAttach, which is what sets state, so the sheet content can start
        // collecting its flows.
        sheetVisible.value = true
    }
}
