/*
 * Lays out one ChoiceItem per hint through FlowMeasurePolicy inside a horizontally scrollable
 * Layout, forwarding each item's tap to the caller's onClick.
 */
package app.flow

import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.horizontalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.unit.dp
import ui.chat.hint.ChatHintUiModel

@Composable
internal fun ChoiceList(
    items: List<ChatHintUiModel>,
    onClick: (ChatHintUiModel) -> Unit,
) {
    // Remembered so the scroll offset survives recomposition when the items or their selection
    // change.
    val lazyState = rememberScrollState()
    // horizontalScroll lets the flow grow wider than the available width.
    Layout(
        modifier = Modifier.horizontalScroll(lazyState),
        content = {
            items.forEach { item ->
                ChoiceItem(
                    value = item,
                    onClick = { onClick(item) },
                )
            }
        },
        measurePolicy = FlowMeasurePolicy(2, 4.dp)
    )
}
