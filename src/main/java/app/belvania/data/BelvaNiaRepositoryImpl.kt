/*
 * Keeps the user's sense list in a shared flow that replays the latest list, and exposes it as
 * BelvaNia models. The list is fetched once through the remote data source using the auth token.
 * Add and delete calls send the change to the server and emit the list the server returns into the
 * same flow. Each emission is mapped in MappedSensesCollector, which resolves the sense id through
 * Sense.findById and localStore's senseMapping.
 */
package app.belvania.data

import app.auth.AuthDataSource
import app.util.DependencyHolder as RemoteConfigWrapper
import app.message.RemoteMessage
import app.vibe.Sense
import belvania.BelvaNiaRepository
import cynotor.BelvaNia
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow

class BelvaNiaRepositoryImpl (
    private val authDataSource: AuthDataSource,
    private val remoteDataSource: BelvaNiaDataSource,
    private val localStore: RemoteConfigWrapper
): BelvaNiaRepository {

    /**
     * replay = 1 keeps only the latest list, and DROP_OLDEST means emit never suspends, so a slow
     * collector skips older lists rather than blocking writers.
     */
    private val sensesFlow: MutableSharedFlow<List<RemoteMessage>> =
        MutableSharedFlow(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    override suspend fun addSense(id: Int, name: String, sense: String) {
        // checkNotNull throws IllegalStateException when no token is available, so no request is
        // sent.
        val token = checkNotNull(authDataSource.getApiToken())

        val sense = (remoteDataSource as RemoteBelvaNiaDataSource).addBelvaNia(
            token = token.value,
            id = id,
            sense = sense,
            name = name,
        )
        // The server's returned list replaces the cached one, so active collectors of
        // getSenses see the change.
        sensesFlow.emit(sense)
    }

    override suspend fun getSenses(): Flow<List<BelvaNia>> {
        // Reuse the cached senses when they have already been loaded
        if (sensesFlow.replayCache.isNotEmpty()) return sensesFlow.mapSenseFlow()
        val token = checkNotNull(authDataSource.getApiToken())

        val senses = (remoteDataSource as RemoteBelvaNiaDataSource).getSenses(token.value)
        sensesFlow.emit(senses)
        return sensesFlow.mapSenseFlow()
    }

    override suspend fun deleteSense(id: Int) {
        val token = checkNotNull(authDataSource.getApiToken())

        val senses = (remoteDataSource as RemoteBelvaNiaDataSource).deleteSense(token = token.value, id)
        sensesFlow.emit(senses)
    }

    /**
     * The wrapper keeps the raw flow as the source, so mapping runs at collection time rather than
     * once at emission.
     */
    private fun Flow<List<RemoteMessage>>.mapSenseFlow() = MappedSensesFlow(this, this@BelvaNiaRepositoryImpl)

    private class MappedSensesFlow(
        private val flow: Flow<List<RemoteMessage>>,
        private val repository: BelvaNiaRepositoryImpl
    ): Flow<List<BelvaNia>> {
        override suspend fun collect(collector: FlowCollector<List<BelvaNia>>) {
            flow.collect(MappedSensesCollector(collector, repository))
        }
    }
    private class MappedSensesCollector<T>(
        private val collector: FlowCollector<List<BelvaNia>>,
        private val repository: BelvaNiaRepositoryImpl
    ): FlowCollector<T> {
        /**
         * Each emitted list is mapped entry by entry in the same order, and localStore is read
         * again on every emission.
         */
        override suspend fun emit(value: T) {
            val mapper = repository.localStore
            return collector.emit(
                (value as List<RemoteMessage>).map { entity ->
                    BelvaNia(
                        entity.identifier,
                        mapper.senseMapping.toSenseModel(Sense.findById(entity.sense)),
                        entity.name,
                        entity.message,
                    )
                }
            )
        }
    }
}
