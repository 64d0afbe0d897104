/*
 * Declares the partner screen events the app reports: sharing, screen opens and connections.
 */
package app.partners

interface PartnerAnalytics {
    fun trackShareLink()
    fun trackRandomFriendScreenOpen()
    fun trackShareQr()
    fun trackConnect(isGender: Boolean, string: String)
    fun trackPartnersHubOpen()
    fun trackPartnerConnected()
}
