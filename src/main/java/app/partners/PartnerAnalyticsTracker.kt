/*
 * Sends partner events to the composite analytics tracker, most of them with empty parameters. A
 * connected partner is also reported to the second tracker.
 */
package app.partners

import analytics5.AnalyticsManager
import analytics5.AnalyticsTracker

class PartnerAnalyticsTracker(
    private val analytics: AnalyticsManager,
    private val adjustClient: AnalyticsTracker
) : PartnerAnalytics {
    override fun trackPartnerConnected() {
        analytics.composite.trackEvent(
            name = "partner_connected",
            params = emptyMap()
        )
        // Sent by its token alone, after the composite event, so both trackers record the same
        // connection.
        adjustClient.trackEvent("y02pg7")
    }

    override fun trackPartnersHubOpen() {
        analytics.composite.trackEvent(
            name = "partners_hub_open",
            params = emptyMap()
        )
    }

    override fun trackConnect(
        isGender: Boolean,
        string: String,
    ) {
        // Example: trackConnect(true, "x") sends gender=onlymygender, referral=x,
        // Type=random_friend, while passing false gives gender=all.
        analytics.composite.trackEvent(
            name = "connect",
            params = mapOf(
                "gender" to (if (isGender) "onlymygender" else "all"),
                "referral" to string,
                "Type" to "random_friend"
            )
        )
    }

    override fun trackShareQr() {
        analytics.composite.trackEvent(
            name = "share_my_qr",
            params = emptyMap()
        )
    }

    override fun trackRandomFriendScreenOpen() {
        analytics.composite.trackEvent(
            name = "randomfriend_screen_open",
            params = emptyMap()
        )
    }

    /**
     * Reuses the connect event name, so it differs from random friend connects only by
     * Type=share_link.
     */
    override fun trackShareLink() {
        analytics.composite.trackEvent(
            "connect",
            "Type" to "share_link"
        )
    }
}
