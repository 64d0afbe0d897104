/*
 * Turns a profile flow into a flow of ids by collecting the upstream through UserIdCollector; each
 * collect subscribes to the upstream again.
 */
package app.chat.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import profile2.ProfileEntity

class UserIdFlow(
    private val upstream: Flow<ProfileEntity?>
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(
            UserIdCollector(
                collector
            )
        )
    }

}
