/*
 * Maps each DataStore Preferences snapshot to the last saved Mood by label, emitting once per
 * upstream snapshot without dropping repeats.
 */
package mood.data

import androidx.datastore.preferences.core.Preferences
import app.vibe.Mood
import mood.data.LastMoodDataStore.Companion.LAST_MOOD_KEY
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LastMoodFlow(private val upstream: Flow<Preferences>) : Flow<Mood?> {

    override suspend fun collect(collector: FlowCollector<Mood?>) {
        upstream.collect(LastMoodCollector(collector))
    }

    private class LastMoodCollector(private val collector: FlowCollector<Mood?>) : FlowCollector<Preferences> {

        override suspend fun emit(value: Preferences) {
            val raw = value[LAST_MOOD_KEY]
            // A stored label that matches no mood falls back to NONE; no stored label gives null.
            val mood = raw?.let { label -> Mood.values().find { it.label == label } ?: Mood.NONE }
            collector.emit(mood)
        }
    }
}
