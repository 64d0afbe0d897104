/*
 * A Gson-mapped day record that keeps its metrics as a list of key/value entries. Each getter
 * finds the first entry with its key and parses that value.
 */
package app.model

import app.vibe.Mood
import com.google.gson.annotations.SerializedName

data class DayModel(@SerializedName("date") val date: String,
                    @SerializedName("type") private val type: String,
                    @SerializedName("title") private val title: String,
                    @SerializedName("subtitle") private val subtitle: String,
                    @SerializedName("data") private val data: List<DayInfoEntity>) {

    /**
     * This is null when the key is absent or the value is not a whole number. For example, "72bpm"
     * gives null.
     */
    val heartBeat: Long?
        get() = data.find { it.key == "heart_beat" }?.let { it.value.toLongOrNull() }

    val moodMessage: String?
        get() = data.find { it.key == "mood_message" }?.value

    /**
     * This is null only when there is no "mood" entry. An entry with an unknown label gives
     * Mood.NONE.
     */
    val mood: Mood?
        get() = data.find { it.key == "mood" }?.let { dataEntity ->
            Mood.values().find { it.label == dataEntity.value } ?: Mood.NONE
        }

    val steps: Long?
        get() = data.find { it.key == "steps" }?.let { it.value.toLongOrNull() }
}
