/*
 * Supplies a default attribute setting the android_rating_dialog flag to true.
 */
package app.rating

import app.remoteconfig.data.AttributesProvider

class RatingDialogDefaults : AttributesProvider {
    override fun getAttributes(): Map<String, Any> {
        return mapOf("android_rating_dialog" to true)
    }
}
