package feedback.analytics

import analytics5.AnalyticsManager

class FeedbackTrackerImpl(
    private val analyticsDelegate: AnalyticsManager,
) : FeedbackTracker {

    override fun onShown() {
        analyticsDelegate.composite.trackEvent(
            event = "feedback_popup_shown",
            params = emptyMap(),
        )
    }

    /**
     * The three answers share the event feedback_popup and differ only in its value param
     * (not_really, close, love).
     */
    override fun onNotReally() {
        analyticsDelegate.composite.logEvent(
            "feedback_popup",
            "value" to "not_really",
        )
    }

    override fun onClose() {
        analyticsDelegate.composite.logEvent(
            "feedback_popup",
            "value" to "close",
        )
    }

    override fun onLove() {
        analyticsDelegate.composite.logEvent(
            "feedback_popup",
            "value" to "love",
        )
    }
}
