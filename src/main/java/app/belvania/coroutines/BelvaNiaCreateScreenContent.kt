/*
 * Wraps a SenseActionButton so callers render it through Content(), passing enabled as its
 * selected state and forwarding onNextClick.
 */
package app.belvania.coroutines

import androidx.compose.runtime.Composable

class BelvaNiaCreateScreenContent(
    private val enabled: Boolean,
    private val onNextClick: () -> Unit,
    private val changedFlags: Int
) {
    @Composable
    fun Content() {
        SenseActionButton(
            selected = enabled,
            onNextClick = onNextClick,
        )
    }
}
