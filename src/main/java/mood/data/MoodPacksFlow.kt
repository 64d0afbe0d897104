/*
 * Cold flow that, on each collection, collects the profile stream and passes every profile through
 * a fresh MoodPacksCollector, which emits the matching list of states.
 */
package mood.data

import app.mood3.MoodListState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import profile2.ProfileEntity

/**
 * Flow-обёртка, которая для каждого профиля собирает
 * список состояний (MoodListState).
 */
class MoodPacksFlow(
    private val upstream: Flow<ProfileEntity>,
    private val mapper: MoodPacksRepository
) : Flow<List<MoodListState>> {
    override suspend fun collect(collector: FlowCollector<List<MoodListState>>) {
        upstream.collect(
            MoodPacksCollector(collector, mapper)
        )
    }
}
