package app.friends

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import profile2.ProfileEntity

/** The stored profile once there is one: the nulls before it is loaded are skipped. */
class ProfileFlowWrapper(private val upstream: Flow<ProfileEntity?>) : Flow<ProfileEntity> {
    override suspend fun collect(collector: FlowCollector<ProfileEntity>) {
        upstream.collect { if (it != null) collector.emit(it) }
    }
}
