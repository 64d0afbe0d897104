/*
 * Adapts a flow of profiles into a flow of their relation lists, emitting one list per profile.
 * Each collect subscribes to the upstream flow again through a new wrapping collector.
 */
package app.friends3

import app.model.FriendEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import profile2.ProfileEntity

class MappedFriendsFlow(
    private val flow: Flow<ProfileEntity>
) : Flow<List<FriendEntity>> {

    override suspend fun collect(collector: FlowCollector<List<FriendEntity>>) {
        flow.collect(MappedFriendsCollector(collector))
    }

    class MappedFriendsCollector<T>(
        private val collector: FlowCollector<List<FriendEntity>>
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // The cast holds because collect only passes this collector to a Flow<ProfileEntity>.
            val profile = value as ProfileEntity
            // A profile with null relations emits an empty list instead of skipping that emission.
            collector.emit(profile.relations ?: emptyList())
        }
    }
}
