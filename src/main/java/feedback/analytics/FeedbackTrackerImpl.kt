/*
 * Sends feedback pop-up events to the composite analytics tracker. Showing the pop-up logs
 * feedback_popup_shown with no params. The three answers all log feedback_popup and are told apart
 * only by the value pair: not_really, close or love.
 */
package feedback.analytics

import analytics5.AnalyticsManager

class FeedbackTrackerImpl(
    private val analyticsDelegate: AnalyticsManager,
) : FeedbackTracker {

    override fun onShown() {
        analyticsDelegate.composite.trackEvent(
            name = "feedback_popup_shown",
            params = emptyMap(),
        )
    }

    override fun onNotReally() {
        analyticsDelegate.composite.trackEvent(
            "feedback_popup",
            "value" to "not_really",
        )
    }

    override fun onClose() {
        analyticsDelegate.composite.trackEvent(
            "feedback_popup",
            "value" to "close",
        )
    }

    override fun onLove() {
        analyticsDelegate.composite.trackEvent(
            "feedback_popup",
            "value" to "love",
        )
    }
}
