/*
 * Exposes a profile stream as a stream of its buyings field. Each upstream value passes through
 * BuyingsCollector, which emits value?.buyings, so a null profile, or one without buyings, emits
 * null downstream.
 */
package profile

import app.user.RemoteUserEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import profile3.UserProfile

class BuyingsFlow(
    private val upstream: Flow<RemoteUserEntity?>
) : Flow<UserProfile?> {

    override suspend fun collect(collector: FlowCollector<UserProfile?>) {
        upstream.collect(
            BuyingsCollector(collector)
        )
    }

    class BuyingsCollector(
        private val collector: FlowCollector<UserProfile?>
    ) : FlowCollector<RemoteUserEntity?> {

        override suspend fun emit(
            value: RemoteUserEntity?
        ) {
            collector.emit(
                value?.buyings
            )
        }

    }
}
