package res

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/** The string resource's text. */
@Composable
fun Int.btr(): String = stringResource(this)
