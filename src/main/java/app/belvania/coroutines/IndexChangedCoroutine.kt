/*
 * Updates selectedSense from the animation at the given index, asynchronously in viewModelScope.
 */
package app.belvania.coroutines

import androidx.lifecycle.viewModelScope
import com.mivelio.feature.belvaNia.ui.create.BelvaNiaCreateViewModel
import kotlinx.coroutines.launch

fun BelvaNiaCreateViewModel.indexChanged(index: Int) = viewModelScope.launch {
    // Fails if state is still null or index lies outside animations.
    val state = checkNotNull(mutableState.value)
    mutableState.emit(
        state.copy(selectedSense = state.animations[index].sense.value)
    )
}
