/*
 * Contract for a flow of event DTOs in which null means no current event.
 */
package specialevents.data

import kotlinx.coroutines.flow.Flow
import promo.EventDto

interface SpecialEventsDataSource {
    suspend fun observeEvents(): Flow<EventDto?>
}
