/*
 * Sends profile and customization analytics events to the composite tracker held by the injected
 * AnalyticsManager. Each method fires one named event, with fixed or caller-supplied properties.
 */
package app.analytics

import analytics5.AnalyticsManager
import com.mivelio.domain.models.Availability

class ProfileEventsImpl(private val analyticsDelegate: AnalyticsManager) : ProfileEvents {
    override fun openCustomization() {
        analyticsDelegate.composite.trackEvent("customization_open", mapOf())
    }

    override fun viewProfile() {
        // The referral is fixed to "mood_screen" and is not taken from the caller.
        analyticsDelegate.composite.trackEvent("profile_view", mapOf("Referral" to "mood_screen"))
    }

    override fun chooseColor(availability: Availability, colorName: String) {
        // The exhaustive when maps every Availability subtype to a category label, so a new
        // subtype will not compile until it is mapped here.
        val category = when (availability) {
            is Availability.Free -> "common"
            is Availability.Inapp -> "limited"
            is Availability.Subscription -> "premium"
        }

        analyticsDelegate.composite.trackEvent(
            "customization_choose",
            mapOf(
                "Type" to "color",
                "Category" to category,
                "Name" to colorName
            )
        )
    }

    override fun updateBio(referral: String) {
        // Sends its single property as a Pair, not through mapOf like the other calls.
        analyticsDelegate.composite.trackEvent("profile_bio", "Referral" to referral)
    }
}
