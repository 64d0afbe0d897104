package app.chat.senseanimation

import com.mivelio.domain.models.Sense
import com.mivelio.wory.feature.chat.ui.senseAnimation.ChatSenseAnimationControllerViewModel
import kotlinx.coroutines.flow.firstOrNull

/**
 * Plays the vibration for [sense], unless the setting reports vibration as switched off.
 * */
suspend fun vibrateSenseLambda(viewModel: ChatSenseAnimationControllerViewModel, sense: Sense) {
    val vibrationSettingsEnabled = viewModel.secondaryTrigger.invoke(Unit).firstOrNull()
    // Only an explicit false skips vibration; an empty flow gives null and still vibrates.
    if (vibrationSettingsEnabled == false) return
    // Long senses ignore vibrationActions.
    if(sense.isLongSense) {
        viewModel.cancelable.startLong()
    } else {
        viewModel.cancelable.runShort(sense.vibrationActions)
    }
}
