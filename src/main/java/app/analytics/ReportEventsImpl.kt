/*
 * Sends report and partners-screen analytics as property-less events to the manager's composite
 * tracker, one event per call.
 */
package app.analytics

import analytics5.AnalyticsManager

class ReportEventsImpl(private val analyticsDelegate: AnalyticsManager) : ReportEvents {
    override fun sendReport() {
        analyticsDelegate.composite.trackEvent("report_send", mapOf())
    }

    override fun viewPartnersScreen() {
        analyticsDelegate.composite.trackEvent("partners_screen_view", mapOf())
    }

    override fun openReport() {
        analyticsDelegate.composite.trackEvent("report_open", mapOf())
    }
}
