package app.signup.info

import com.mivelio.wory.ui.auth.info.SingUpInfoScreenModel
import util.sendEvent as emitEvent

suspend fun SingUpInfoScreenModel.moveBackStep() {
    when (val currentStep = profile.value.step) {
        // Already on the first step: signal leaving the sign-up info flow
        0 -> {
            mutableNextStep.emitEvent()
        }

        else -> {
            // Steps above zero move back one, so step never goes negative.
            profile.value = profile.value.copy(step = currentStep - 1)
        }
    }
}
