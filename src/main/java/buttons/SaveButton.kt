package buttons

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.textfield.TextButton
import com.mivelio.wory.R

/**
 * A "save" text button, disabled while enabled is false.
 */
@Composable
fun SaveButton(enabled: Boolean, onClick: () -> Unit) =
    TextButton(text = stringResource(R.string.save), onClick = if (enabled) onClick else null)
