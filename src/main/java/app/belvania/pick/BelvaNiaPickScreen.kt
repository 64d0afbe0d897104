/*
 * Shows a full-screen picker of the senses held in the view model's state. The column holds a
 * close button, a title, a subtitle and a scrollable, selectable sense container. Tapping a sense
 * reports that sense's id through onEditSense. The back gesture and the close button both call
 * onDismiss.
 */
package app.belvaNia.pick

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.draw.drawBehind
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.hilt.navigation.compose.hiltViewModel
import com.mivelio.feature.belvaNia.ui.pick.BelvaNiaPickViewModel
import com.mivelio.wory.R
import app.belvania.BelvaNiaTabCallbacks
import app.ui.slot.SenseSlot
import app.ui.textfield.AppColors
import app.ui.textfield.AppTypography
import app.ui.textfield.CloseButton
import app.paywall7.senseContainer
import app.paywall7.SenseEventListener

@Composable
fun BelvaNiaPickContent(
	eventListener: BelvaNiaTabCallbacks
) {
	val viewModel = hiltViewModel<BelvaNiaPickViewModel>()
	// While the state is null the composable returns here and draws nothing. BackHandler is
	// registered below this line, so back is not intercepted until the first non-null list
	// arrives.
	val senses = viewModel.state.collectAsStateWithLifecycle().value ?: return

	// Enabled as true, so system back always goes to onDismiss while this screen is shown.
	BackHandler(true) { eventListener.onDismiss() }

	val scrollState = rememberScrollState()
	val bg = painterResource(R.drawable.bg_edit_sense)
	Column(
		modifier = Modifier
			.fillMaxSize()
			.drawBehind {
				// The background image is drawn 20% larger than the available area.
				with(bg) {
					// The painter draws from the top-left origin, so the extra 20% extends past
					// the right and bottom edges. For example, a 400×800 area gets a 480×960 image
					// at 90% opacity.
					draw(Size(size.width * 1.2f, size.height * 1.2f), alpha = 0.9f)
				}
			}
			.statusBarsPadding(),
	) {
		CloseButton(
			onClick = { eventListener.onDismiss() },
			modifier = Modifier
				.padding(16.dp)
				.align(Alignment.End)
		)
		Text(
			stringResource(R.string.custom_sense_edit_title),
			modifier = Modifier.align(Alignment.CenterHorizontally),
			color = AppColors.textPrimary,
			style = AppTypography.titleLarge,
		)
		Text(
			stringResource(R.string.custom_sense_edit_subtitle),
			modifier = Modifier
				.padding(8.dp)
				.align(Alignment.CenterHorizontally),
			color = AppColors.textSecondary,
			textAlign = TextAlign.Center,
			style = AppTypography.bodyMedium,
		)
		// The mapped list keeps the order of senses, so the index passed to onClick points back to
		// senses[index].id. weight(1f) gives the container the height left after the button and
		// texts, and verticalScroll lets content taller than that scroll.
		senseContainer(
			list = senses.map { it.sense },
			sensePositions = SenseSlot.forCount(senses.size),
			isSelectable = true,
			listener = SenseEventListener(
				onClick = { index, _ ->
					eventListener.onEditSense(senses[index].id)
				}
			),
			modifier = Modifier
				.fillMaxWidth()
				.align(Alignment.CenterHorizontally)
				.weight(1f)
				.verticalScroll(scrollState)
				.padding(start = 16.dp, top = 34.dp, end = 16.dp, bottom = 40.dp),
		)
	}
}
