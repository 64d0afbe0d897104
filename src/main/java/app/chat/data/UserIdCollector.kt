/*
 * Maps each emitted profile to its id, forwarding null when the profile itself is null so that
 * downstream code can filter it out.
 */
package app.chat.data

import kotlinx.coroutines.flow.FlowCollector
import profile2.ProfileEntity

class UserIdCollector(
    private val collector: FlowCollector<String?>
) : FlowCollector<ProfileEntity?> {
    override suspend fun emit(value: ProfileEntity?) {
        collector.emit(value?.id)
    }

}
