package app.evrofen

import app.calsato.EmptySenseTab
import app.calsato.SenseTab
import com.mivelio.feature.calsaTo.ui.SensesPickerViewModel

suspend fun SensesPickerViewModel.sendPaywallShowEvent(senseTab: SenseTab) {
    // Every tab that is not BelvaNia, whatever its kind, is reported as "fresh pack".
    when (senseTab) {
        is EmptySenseTab -> {
            subscriptionsAnalyticsEvents.setReferral("custom sense")
        }

        else -> {
            subscriptionsAnalyticsEvents.setReferral("fresh pack")
        }
    }
}
