/*
 * Turns a stream of nullable profiles into a stream of their ids; each upstream emission produces
 * exactly one downstream emission, and a null profile gives null.
 */
package app.chat.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import profile2.ProfileEntity

class ChatUserIdFlow(private val upstream: Flow<ProfileEntity?>) : Flow<String?> {

    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(UserIdCollector(collector))
    }

    private class UserIdCollector(private val collector: FlowCollector<String?>) : FlowCollector<ProfileEntity?> {

        override suspend fun emit(value: ProfileEntity?) {
            val id = value?.id
            collector.emit(id)
        }
    }
}
