/*
 * Fetches promo content for an optional event type, using the auth token.
 */
package specialevents.data

import auth.AuthToken
import promo.PromoContent

interface EventInfoDataSource {
    suspend fun getInfoEvent(token: AuthToken, type: String?): PromoContent
}
