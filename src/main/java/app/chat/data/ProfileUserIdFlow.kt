/*
 * Turns each upstream profile into its id. A profile with a null id makes checkNotNull throw
 * IllegalStateException inside collect, which ends the collection.
 */
package app.chat.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import profile2.ProfileEntity

class ProfileUserIdFlow(
    private val userIdFlow: Flow<ProfileEntity>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        userIdFlow.collect { profileEntity ->
            collector.emit(checkNotNull(profileEntity.id))
        }
    }
}
