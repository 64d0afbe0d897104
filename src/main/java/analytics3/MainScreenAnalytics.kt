package analytics3

import analytics5.AnalyticsManager

class MainScreenAnalytics(
    private val analyticsDelegate: AnalyticsManager
) : MainScreenTracker {

    /**
     * Logs the main screen view as an event with no parameters.
     */
    override fun logMainScreenView() {
        analyticsDelegate.analytics.logEvent(
            "main_screen",
            emptyMap(),
        )
    }
}
