/*
 * Turns the DataStore preferences flow into a flow of the session count by wrapping the collector.
 * Every Preferences snapshot the upstream emits is reduced to its sessions_count entry and passed
 * downstream, one emission per snapshot.
 */
package data.sessions

import androidx.datastore.preferences.core.Preferences

import data.sessions.PrefsSessionsCountDataSource.Keys

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Emits the stored session count, or 0 when none has been saved yet. */
class SessionsCountFlow(private val upstream: Flow<Preferences>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(SessionsCountCollector(collector))
    }

    private class SessionsCountCollector(
        private val downstream: FlowCollector<Int>,
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            downstream.emit(value[Keys.sessionsCountKey] ?: 0)
        }
    }
}
