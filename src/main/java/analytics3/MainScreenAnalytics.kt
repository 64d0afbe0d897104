/*
 * Sends the main_screen event, with no parameters, through the analytics manager's composite
 * tracker.
 */
package analytics3

import analytics5.AnalyticsManager

class MainScreenAnalytics(
    private val analyticsDelegate: AnalyticsManager
) : MainScreenTracker {

    override fun logMainScreenView() {
        analyticsDelegate.composite.trackEvent(
            "main_screen",
            emptyMap(),
        )
    }
}
