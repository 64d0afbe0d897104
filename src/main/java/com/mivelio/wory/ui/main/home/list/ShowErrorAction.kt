/*
 * Holds one failure and, when invoked, passes its toString text to the fragment's showError.
 */
package com.mivelio.wory.ui.main.home.list

import com.mivelio.wory.core.error.Failure
import kotlinx.coroutines.CoroutineScope

class ShowErrorAction(
    private val fragment: ListScreenFragment,
    private val failure: Failure,
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        fragment.showError(failure.toString())
    }
}
