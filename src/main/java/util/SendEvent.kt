package util

import app.paywall7.UnitValue
import kotlinx.coroutines.flow.MutableSharedFlow

/** Emits a new one-shot event, which its screen handles once. */
suspend fun MutableSharedFlow<UnitValue>.sendEvent() = emit(UnitValue())
