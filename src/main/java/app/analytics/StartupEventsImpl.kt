/*
 * Sends startup analytics. The first-launch event is guarded by a persisted flag in
 * FirstTimeStore, and the session-start event is sent on every call.
 */
package app.analytics

import analytics2.FirstTimeStore
import analytics5.AnalyticsManager

class StartupEventsImpl(
    private val analyticsDataStore: FirstTimeStore,
    private val analyticsDelegate: AnalyticsManager
) : StartupEvents {
    override fun trackFirstLaunch() {
        if (analyticsDataStore.isFirstTime()) {
            analyticsDelegate.composite.trackEvent("first_launch", mapOf())
            // The flag is cleared only after the event call returns, so if sending throws, the
            // next call tries again.
            analyticsDataStore.markFirstTimeDone()
        }
    }

    override fun trackSessionStart() {
        analyticsDelegate.composite.trackEvent("start_session", mapOf())
    }
}
