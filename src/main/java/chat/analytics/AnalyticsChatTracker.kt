/*
 * Reports the three chat interactions from ChatTracker as named events through the composite of
 * the injected AnalyticsManager; only the open event carries a parameter, the referral under the
 * "Referral" key.
 */
package chat.analytics

import analytics5.AnalyticsManager

class AnalyticsChatTracker(
    val analyticsDelegate: AnalyticsManager
) : ChatTracker {
    override fun trackMessageSent() {
        analyticsDelegate.composite.trackEvent(name = "message_send", params = emptyMap())
    }

    override fun trackChatOpen(referral: String?) {
        analyticsDelegate.composite.trackEvent(
            name = "chat_open",
            params = mapOf("Referral" to referral) as Map<String, Any>
        )
    }

    override fun trackChatButtonClick() {
        analyticsDelegate.composite.trackEvent(name = "chat_button_click", params = emptyMap())
    }
}
