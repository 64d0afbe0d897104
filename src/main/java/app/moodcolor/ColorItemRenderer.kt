/*
 * Builds the content for each color cell: it reads the color at the given index, marks it selected
 * when its color equals the state's selectedColor, and passes both to MoodCard.
 */
package app.moodcolor

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.mivelio.domain.models.MoodColor
import app.chat.moodcard.MoodCard
import uistate.ColorPickerState

internal fun ColorItemRenderer(
    state: ColorPickerState,
    moodType: Int,
    onColorSelected: (MoodColor) -> Unit
): @Composable LazyGridItemScope.(Int) -> Unit = { index ->
    val color = state.colors[index]
    val selected = color.color == state.selectedColor

    MoodCard(selected, moodType, color, onColorSelected)
}
