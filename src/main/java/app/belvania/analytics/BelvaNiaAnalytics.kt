/*
 * Reports three creation and friend-view events to the composite analytics tracker, each under a
 * fixed event name with an empty parameter map.
 */
package app.belvania.analytics

import analytics5.AnalyticsManager

class BelvaNiaAnalytics(
    private val analytics: AnalyticsManager
) : BelvaNiaTracker {
    override fun trackCreate() {
        analytics.composite.trackEvent("cs_create", emptyMap())
    }

    override fun trackCreated() {
        analytics.composite.trackEvent("cs_created", emptyMap())
    }

    override fun trackFriendViewed() {
        analytics.composite.trackEvent("cs_friend_view", emptyMap())
    }
}
