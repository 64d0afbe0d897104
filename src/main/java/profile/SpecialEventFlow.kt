/*
 * Exposes a profile stream as a stream of its specialEvent field. SpecialEventCollector forwards
 * value?.specialEvent for each upstream value, so a null profile emits null. Collection runs in
 * the caller's coroutine with no buffering.
 */
package profile

import app.user.RemoteUserEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import promo.EventDto

class SpecialEventFlow(
    private val upstream: Flow<RemoteUserEntity?>
) : Flow<EventDto?> {

    override suspend fun collect(collector: FlowCollector<EventDto?>) {
        upstream.collect(
            SpecialEventCollector(collector)
        )
    }

    class SpecialEventCollector(
        private val collector: FlowCollector<EventDto?>
    ) : FlowCollector<RemoteUserEntity?> {

        override suspend fun emit(
            value: RemoteUserEntity?
        ) {
            collector.emit(
                value?.specialEvent
            )
        }

    }
}
