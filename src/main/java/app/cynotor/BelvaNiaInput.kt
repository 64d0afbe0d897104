/*
 * Renders a padded, rounded text field with a placeholder and a character counter in its
 * bottom-end corner. Each edit is cut to MAX_LENGTH before it reaches the caller; for example,
 * pasting 30 characters passes up only the first 24. The counter is computed from the text passed
 * in, so it changes only when the caller stores the edit and recomposes.
 */
package app.cynotor

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.mivelio.wory.R
import app.ui.textfield.AppShapes
import app.ui.textfield.AppTypography
import app.ui.textfield.TextFieldWithPlaceholder
import theme.colors.ColorScheme.ColorSchemes

/**
 * Caps the characters sent to onValueChange and is the denominator shown in the counter.
 */
private const val MAX_LENGTH = 24

@Composable
fun input(
    text: String?,
    modifier: Modifier = Modifier,
    onValueChange: ((String) -> Unit)? = null
) {
    val colors = ColorSchemes.localColors.current
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp)
            .background(colors.inputBackground, AppShapes.medium)
    ) {
        val placeHolder = stringResource(R.string.custome_sense_create_hint)
        // Without a change callback the field is shown read-only
        TextFieldWithPlaceholder(
            placeholder = placeHolder,
            value = text ?: "",
            modifier = Modifier.fillMaxWidth(),
            onValueChange = {
                onValueChange?.invoke(it.substring(0, it.length.coerceAtMost(MAX_LENGTH)))
            },
            enabled = onValueChange != null,
            isReadOnly = onValueChange == null,
        )

        // Null text counts as zero, so the counter reads "0/24"; "Hello" reads "5/24".
        val limitIndicatorText = "${text?.length ?: 0}/$MAX_LENGTH"
        Text(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 10.dp)
                .align(Alignment.BottomEnd),
            color = colors.textTertiary,
            style = AppTypography.captionSmall,
            text = limitIndicatorText
        )
    }
}
