/*
 * Draws a pill-shaped segmented selector: ItemList lays the strings out in one row of equal-width
 * cells, and ItemLabel draws each cell, filling the selected one and recolouring its text.
 * Selection is not stored here; a tap only reports the cell's index through itemClick, so the
 * caller must pass a new selectedIndex to move the highlight.
 */
package app.ui.textfield

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.colors.ColorScheme.ColorSchemes

@Composable
fun ItemList(
    items: List<String>,
    itemClick: (pos: Int) -> Unit,
    modifier: Modifier = Modifier,
    selectedIndex:Int = 0
) {
    // Colours are read from the composition when this runs, so the selector follows the colour
    // scheme its caller provides.
    val color = ColorSchemes.localColors.current
    // Pill-shaped outlined container holding the items in one row
    Box(
        modifier = modifier
            .border(BorderStroke(1.dp, color.outline), RoundedCornerShape(50))
            .height(52.dp)
            .padding(4.dp),
    ) {
        Row {
            // weight(1f) gives every item the same width whatever its text length. An empty list
            // leaves an empty bordered pill, the default 0 highlights the first item, and an index
            // outside 0 until items.size highlights nothing.
            items.forEachIndexed { index,item ->
                val isSelected = selectedIndex == index
                ItemLabel(
                    item,
                    isSelected,
                    Modifier
                        .fillMaxHeight()
                        .weight(1f)
                        .defaultClickable {
                            itemClick(index)
                        }
                )
            }
        }
    }
}

@Composable
fun ItemLabel(
    label: String,
    isSelected:Boolean,
    modifier: Modifier
) {
    val color = ColorSchemes.localColors.current
    val textColor = if(isSelected) color.selectedText else color.unselectedText
    // Only the selected item gets a rounded background
    val backgroundColor = if (isSelected) color.selectedBackground else null
    // With no selection the caller's modifier is used unchanged; otherwise the rounded background
    // is appended after it.
    Box(
        modifier = backgroundColor?.let { modifier.background(it, RoundedCornerShape(50)) } ?: modifier,
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = label,
            color = textColor,
            style = AppTypography.labelMediumBold,
        )
    }
}
