/*
 * Declares the contract for paywall purchase tracking and referral attribution.
 */
package paywall.analytics

interface SubscriptionsAnalyticsEvents {
    suspend fun subscribeToSubscriptionBuy()
    fun setReferral(referral: String)
}
