/*
 * Fetches PromoContent for an auth token by calling the event API inside retryIODefault, then
 * unwrapping the ApiResponse.
 */
package specialevents.data

import app.utils.retryIODefault
import auth.AuthToken
import promo.PromoContent

class RemoteEventInfoDataSource(
    private val api: RemoteEventInfoApi,
) : EventInfoDataSource {

    override suspend fun getInfoEvent(
        token: AuthToken,
        type: String?
    ): PromoContent {
        return retryIODefault {
            // The hash field is derived from the same raw token string through
            // AuthToken.toStorageKey.
            api.getEventInfo(token.value, AuthToken.toStorageKey(token.value), type)
        }.unwrap()
    }
}
