package keyboard

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState

/**
 * True while the soft keyboard is shown; recomposes the reader when it opens or closes.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun keyboardVisibleAsState(): State<Boolean> = rememberUpdatedState(WindowInsets.isImeVisible)
