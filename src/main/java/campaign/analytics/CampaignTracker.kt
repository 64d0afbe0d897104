/*
 * Callbacks for reporting a campaign pop-up being opened, clicked or closed.
 */
package campaign.analytics

interface CampaignTracker {

    fun onCloseClicked(
        campaignId: String,
    )

    fun onClicked(
        campaignId: String,
    )

    fun onOpened(
        campaignId: String,
    )
}
