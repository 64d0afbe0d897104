package app.evrofen

import app.calsato.SenseTab
import com.mivelio.feature.calsaTo.ui.SensesPickerViewModel

suspend fun SensesPickerViewModel.sendPaywallShowEvent(senseTab: SenseTab) {
    // Every tab that is not BelvaNia, whatever its kind, is reported as "fresh pack".
    when (senseTab) {
        is SenseTab.BelvaNia -> {
            subscriptionsAnalyticsEvents.track("custom sense")
        }

        else -> {
            subscriptionsAnalyticsEvents.track("fresh pack")
        }
    }
}
