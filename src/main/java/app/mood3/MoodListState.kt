/*
 * Pairs a list of moods with its load state, so every state, even Loading and Failed, still
 * carries a list.
 */
package app.mood3

import com.mivelio.domain.models.Mood

sealed class MoodListState(val moods: List<Mood>) {
    class Loading(moods: List<Mood>) : MoodListState(moods)
    class Failed(moods: List<Mood>) : MoodListState(moods)
    class Empty(moods: List<Mood>) : MoodListState(moods)
    class Loaded(moods: List<Mood>) : MoodListState(moods)
}
