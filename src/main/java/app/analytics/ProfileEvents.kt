/*
 * Declares the profile analytics actions that screens report through.
 */
package app.analytics

import com.mivelio.domain.models.Availability

interface ProfileEvents {
    fun openCustomization()
    fun viewProfile()
    fun chooseColor(availability: Availability, colorName: String)
    fun updateBio(referral: String)
}
