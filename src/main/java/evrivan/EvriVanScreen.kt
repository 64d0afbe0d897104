/*
 * Renders a bottom sheet where the user picks friends from a two-column grid and confirms the
 * choice. The list comes from the Hilt-provided view model's state. Tapping a friend replaces the
 * view model's mutable state with a copy in which that friend's selected flag is flipped, and the
 * grid and button then recompose from the collected state. The confirm button reports the selected
 * ids to onSelected and then calls onClose. The header text is fixed, and title only labels the
 * button.
 */
package evrivan

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import app.friend.ui.FriendItem
import app.ui.textfield.AppShapes
import app.ui.textfield.AppTypography
import app.ui.textfield.CloseButton
import app.ui.textfield.PrimaryButton
import com.mivelio.feature.evriVan.ui.EvriVanViewModel
import com.mivelio.wory.R
import kotlinx.coroutines.launch
import theme.colors.ColorScheme.ColorSchemes
import kotlin.math.ceil

@Composable
fun EvriVanSheet(
    @StringRes title: Int,
    onClose: () -> Unit,
    onSelected: (Set<String>) -> Unit,
) {
    val localColors = ColorSchemes.localColors.current
    val viewModel: EvriVanViewModel = hiltViewModel()
    val state = viewModel.state.collectAsState()
    // This is recomputed on every recomposition, so the button follows the latest selection.
    val isButtonEnabled = state.value.selectedIds().isNotEmpty()

    // The key is the State holder, not its value, so the lambda is kept across selections. It
    // reads state.value only when clicked, so it still sends the current ids.
    val onClick = remember(onSelected, state, onClose) {
        {
            onSelected(state.value.selectedIds())
            onClose()
        }
    }

    // Two friends fill one row, clamped to one to three rows. For example, five friends give
    // ceil(2.5) = 3 rows. Zero friends still give 1 row, and ten friends are capped at 3, so the
    // remaining rows scroll.
    val rowsCount = ceil((state.value.friends.size.toDouble() / 2))
        .coerceAtLeast(1.0)
        .coerceAtMost(3.0)

    // Grid height: between one and three item rows with 8dp gaps between them
    val defaultHeight = 182f
    // Worked values are 1 row = 182dp, 2 rows = 8 + 364 = 372dp, and 3 rows = 16 + 546 = 562dp.
    val height = ((rowsCount - 1) * 8 + defaultHeight * rowsCount).toFloat()

    Column(
        modifier = Modifier
            .background(localColors.surface, AppShapes.bottomSheet)
            .navigationBarsPadding()
            .padding(start = 16.dp, end = 16.dp, top = 16.dp, bottom = 8.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Box(
            modifier = Modifier.fillMaxWidth()
        ) {
            // The close button sits at the Box's default top-start while the title is centred over
            // the same width.
            CloseButton {
                onClose()
            }

            Text(
                modifier = Modifier.align(Alignment.Center),
                text = stringResource(R.string.friends_picker_share_to),
                color = localColors.textPrimary,
                style = AppTypography.titleLarge
            )
        }

        if (state.value.friends.isNotEmpty()) {
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(height.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                items(state.value.friends) { itemFriend ->
                    FriendItem(itemFriend) {
                        viewModel.viewModelScope.launch {
                            // This reads the view model's mutable state directly, so the toggle is
                            // applied to the latest list rather than to the list captured by this
                            // composition.
                            val oldValue = viewModel.mutableState.value.friends
                            // Items are matched by friend equality, so every entry equal to the
                            // tapped friend is flipped.
                            val updateList = oldValue.map { first ->
                                if (first.friend == itemFriend.friend) {
                                    app.mood.ui.FriendUiModel(
                                        first.friend,
                                        first.moodRes,
                                        !first.selected
                                    )
                                } else {
                                    first
                                }
                            }

                            // Assigning a new state object notifies collectAsState, which
                            // recomposes the grid and re-evaluates isButtonEnabled.
                            viewModel.mutableState.value = EvriVanState(updateList)
                        }
                    }
                }
            }
        } else {
            // Because rowsCount is at least 1, the empty message gets a one-row height of 182dp.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(height.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(R.string.friends_picker_empty),
                    color = localColors.textSecondary,
                    style = AppTypography.overlineLarge,
                    textAlign = TextAlign.Center
                )
            }
        }

        // onClick is null whenever no friend is selected.
        PrimaryButton(
            text = stringResource(title),
            modifier = Modifier.fillMaxWidth(),
            minHeight = 56f,
            interactionSource = remember { MutableInteractionSource() },
            onClick = if (isButtonEnabled) onClick else null
        )
    }
}
