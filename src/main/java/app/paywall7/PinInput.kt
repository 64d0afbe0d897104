/*
 * Builds a numeric PIN entry from one invisible text field and a row of drawn cells. All typing
 * goes to the hidden field. It accepts only digit strings no longer than the length and keeps the
 * text in local state. Each cell reads one character of that text. The cell at the next free
 * position is marked selected and shows a blinking bar instead of a digit. Once the text fills
 * every cell, the whole code goes to the callback. Focus and the soft keyboard are requested on
 * first composition and on any cell tap.
 */
package app.paywall7

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.ui.textfield.AppColors
import app.ui.textfield.AppTypography
import kotlinx.coroutines.delay

@Composable
fun OtpCell(
	modifier: Modifier,
	value: String,
	selected: Boolean = false
) {
	var cursorFlicker by remember { mutableStateOf("") }
	// Each toggle changes a key of this effect, which restarts it. The bar therefore flips every
	// 350 ms for as long as the cell stays selected.
	LaunchedEffect(cursorFlicker, selected) {
		if (selected) {
			delay(350L)
			cursorFlicker = if (cursorFlicker.isEmpty()) "|" else ""
		}
	}
	val cellText = if (selected) cursorFlicker else value
	Box(modifier = modifier) {
		Text(
			modifier = Modifier.align(Alignment.Center),
			style = AppTypography.titleMedium,
			text = cellText
		)
	}
}

@Composable
fun PinInput(
	modifier: Modifier = Modifier,
	length: Int = 4,
	value: String = "",
	onValueChanged: (String) -> Unit
) {
	// Seeded from value only on first composition; later changes to the value parameter are not
	// picked up.
	var otp by remember { mutableStateOf(value) }
	// Reports once per full-length code, for example "1234" at length 4. Deleting a digit drops
	// the effect, so retyping the same code reports it again.
	if (otp.length == length) {
		LaunchedEffect(otp) {
			onValueChanged(otp)
		}
	}

	val focusRequester = remember { FocusRequester() }
	val keyboardController = LocalSoftwareKeyboardController.current
	// Invisible field that receives all typing; the cells below only draw its contents. It keeps a
	// size, as focus brings it into view.
	BasicTextField(
		value = otp,
		onValueChange = {
			if (it.length <= length && it.all { c -> c in '0'..'9' }) otp = it
		},
		modifier = Modifier
			.size(1.dp).alpha(0f)
			.focusRequester(focusRequester),
		keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
	)

	val textFieldShape = RoundedCornerShape(50)
	Row(
		modifier = Modifier.fillMaxWidth(),
		horizontalArrangement = Arrangement.Center,
		verticalAlignment = Alignment.CenterVertically
	) {
		for (i in 0..<length) {
			// With three digits typed into four cells, cell 3 is selected; once every cell is
			// filled, none is.
			val selected = otp.length == i
			val borderColor = if (selected) {
				AppColors.PinFocusBorder
			} else {
				AppColors.PinBorder
			}
			val cellModifier = modifier
				.size(64.dp, 98.dp)
				.border(BorderStroke(1.dp, borderColor), textFieldShape)
				.background(AppColors.PinBackground, textFieldShape)
				.clickable {
					focusRequester.requestFocus()
					keyboardController?.show()
				}

			val value = otp.getOrNull(i)?.toString().orEmpty()
			OtpCell(cellModifier, value, selected)
			Spacer(Modifier.size(8.dp))
		}
	}

	LaunchedEffect(Unit) {
		focusRequester.requestFocus()
		keyboardController?.show()
	}
}
