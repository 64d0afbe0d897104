/*
 * Reports campaign pop-up events to the composite analytics tracker. Close and click share the
 * universal_popUp_click event and differ only in the value param. Opening logs
 * universal_popUp_open with just the campaign id as name.
 */
package campaign.analytics

import analytics5.AnalyticsManager

class CampaignTrackerImpl(
    private val analyticsDelegate: AnalyticsManager,
) : CampaignTracker {

    override fun onCloseClicked(
        campaignId: String,
    ) {
        analyticsDelegate.composite.trackEvent(
            name = "universal_popUp_click",
            params = mapOf("name" to campaignId, "value" to "close"),
        )
    }

    override fun onClicked(
        campaignId: String,
    ) {
        analyticsDelegate.composite.trackEvent(
            name = "universal_popUp_click",
            params = mapOf("name" to campaignId, "value" to "click"),
        )
    }

    override fun onOpened(
        campaignId: String,
    ) {
        analyticsDelegate.composite.trackEvent(
            name = "universal_popUp_open",
            params = mapOf("name" to campaignId),
        )
    }
}
