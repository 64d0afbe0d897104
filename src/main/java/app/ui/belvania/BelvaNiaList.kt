/*
 * Shows a list of BelvaNia entries as senses in a scrolling area, with an edit icon and a
 * create-new button pinned below it. Each entry's sense is copied with the entry name as its title
 * and isLongSense set, then handed to senseContainer. The slot layout is picked from the entry
 * count. The callbacks turn container indices back into list entries for onClick and onDelete.
 */
package app.ui.belvania

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cynotor.BelvaNia
import androidx.compose.foundation.layout.navigationBarsPadding
import app.paywall7.SenseEventListener as SenseCallbacks
import app.paywall7.senseContainer
import app.ui.slot.SenseSlot
import app.ui.textfield.AppTypography
import app.ui.textfield.OutlineColor
import app.ui.textfield.PrimaryTextColor
import app.ui.textfield.defaultClickable
import com.mivelio.domain.models.Sense
import com.mivelio.wory.R

@Composable
fun BelvaNiaList(
    list: List<BelvaNia>,
    onEdit: () -> Unit,
    onAdd: () -> Unit,
    onClick: (Int, BelvaNia) -> Unit,
    onDelete: (Int) -> Unit
) {
    val scrollState = rememberScrollState()
    // The click callback looks up list[i] by the container index, which lines up because senses is
    // built by mapping list in order. The delete lambda is remembered, so the same instance is
    // kept across recompositions until onDelete changes.
    val actions = SenseCallbacks(
        onClick = { i, _ -> onClick(i, list[i]) },
        onDeleteClick = remember(onDelete) { { i: Int, _: Sense -> onDelete(i) } }
    )

    Column(
        Modifier
            .fillMaxSize()
            .padding(top = 16.dp)
    ) {
        // weight(1f) gives this scrolling column all height left after the bottom row, so the
        // buttons stay in place while the senses scroll.
        Column(
            Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(horizontal = 16.dp)
                .verticalScroll(scrollState)
        ) {
            // The title falls back to an empty string when the entry has no name, and every other
            // sense field is kept as is.
            val senses = list
                .map {
                    it.sense.copy(
                        title = it.name ?: "",
                        isLongSense = true
                    )
                }
            // The slot layout comes from list.size, which equals senses.size since senses is a
            // one-to-one map of list.
            senseContainer(
                senses,
                SenseSlot.forCount(list.size),
                true,
                listener = actions
            )
        }
        // navigationBarsPadding keeps the buttons clear of the system navigation bar.
        Row(
            Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The clickable modifier comes before the border and inner padding, so the whole 56dp
            // circle responds to taps.
            Image(
                painterResource(R.drawable.ic_edit),
                "edit",
                Modifier
                    .size(56.dp)
                    .defaultClickable(onClick = onEdit)
                    .border(BorderStroke(1.dp, OutlineColor), CircleShape)
                    .padding(8.dp)
            )
            // The create button takes the row width left after the 56dp icon and the 8dp gap.
            Box(
                Modifier
                    .height(56.dp)
                    .weight(1f)
                    .border(BorderStroke(1.dp, OutlineColor), CircleShape)
                    .defaultClickable(onClick = onAdd),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    stringResource(R.string.custom_sense_create_new),
                    color = PrimaryTextColor,
                    style = AppTypography.bodyLarge
                )
            }
        }
    }
}
