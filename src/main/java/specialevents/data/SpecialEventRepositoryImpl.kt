/*
 * Maps special event data for two callers. observeProfile turns each event emitted by
 * SpecialEventsDataSource into a nullable Price built from its progress. loadUser reads the API
 * token, fetches remote promo content and turns it into a Contact. Both map inside with(mapper),
 * so the getters run with EventDtoMapper in scope, and a missing text field becomes an empty
 * string.
 */
package specialevents.data

import analytics.userproperty.api.UserPropertyProvider
import app.auth.AuthDataSource
import app.model2.Contact
import app.model2.Price
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import mapper.EventDtoMapper

class SpecialEventRepositoryImpl(
    val authDataSource: AuthDataSource,
    val remoteInfoSource: EventInfoDataSource,
    val specialEventsDataSource: SpecialEventsDataSource,
    val mapper: EventDtoMapper,
) : UserPropertyProvider{
    /**
     * Emits one value per upstream emission; currency and symbol hold the progress title and body
     * text.
     */
    override suspend fun observeProfile(): Flow<Price?> {
        return specialEventsDataSource.observeEvents().map {
            // Only status "active" yields a state; any other status, or a null event, emits null.
            if (it?.status == "active"){
                with(mapper) {
                    it.run {
                        // amount = currentStick / goalStick, e.g. 3 / 4 = 0.75; no goal divides
                        // by 1, no current gives 0.0, and a goal of 0 gives Infinity or NaN.
                        Price(
                            amount = progress?.getCurrentStick()?.let { current -> current.toDouble() / (progress.getGoalStick() ?: 1) } ?: 0.0,
                            currency = progress?.getTitle() ?: "",
                            symbol = progress?.getBody() ?: "",
                            format = format ?: ""
                        )
                    }
                }
            } else null
        }
    }

    override suspend fun loadUser(type: String): Contact {
        // With no stored token, this throws IllegalStateException before any request is made.
        val token = authDataSource.getApiToken()
            ?: error("Required value was null.")
        // The type string is passed through unchanged to the remote request.
        val remoteInfo = remoteInfoSource.getInfoEvent(token = token, type = type)
        return with(mapper) {
            remoteInfo.run {
                // title maps to name, body to label, button to detail, link to note and img to
                // tag.
                Contact(
                    name = getTitle() ?: "",
                    label =  getBody() ?: "",
                    detail =  getButton() ?: "",
                    note = getLink() ?: "",
                    tag = getImg() ?: ""
                )
            }
        }
    }
}
