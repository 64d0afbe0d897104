/*
 * Processes the bundle returned by the mood dialog: it re-enables the mood image, may advance the
 * list tutorial, and for result code -1 logs an event, updates the shown mood and sends it through
 * the view model.
 */
package com.mivelio.wory.ui.main.home.list

import android.os.Bundle
import android.widget.ImageView
import com.mivelio.wory.R
import com.mivelio.wory.core.model.MoodType
import com.mivelio.wory.logEvent
import kotlinx.coroutines.flow.firstOrNull
import org.json.JSONObject

suspend fun ListScreenFragment.handleMoodResult(result: Bundle) {
    requireView().findViewById<ImageView>(R.id.lottieMood).isClickable = true
    // The tutorial advances only when the mood-tutorial flag is false and the senses-tutorial flag
    // is true.
    if (!preferences.getBoolean("should_show_mood_tutorial", false)) {
        if (preferences.getBoolean("should_show_senses_tutorial", false)) {
            listTutorials.resumeNextTarget()
        }
    }
    if (result.getInt("result") == -1) {
        val message = if (result.getString("moodMessage") == null) "" else result.getString("moodMessage")!!
        val moodType: String? = result.getString("value")
        val moodColor: Int = result.getInt("color", 0)

        // A null mood type skips the event log and the local update, but the mood is still sent
        // with the bundle color, which defaults to 0.
        if (moodType == null) {
            viewModel.sendMood(moodType, moodColor, message)
        } else {
            val eventParams = JSONObject()

            if (message.isNotEmpty()) {
                eventParams.put("Comment", "yes")
            } else {
                eventParams.put("Comment", "no")
            }
            if (moodType == MoodType.SAD.value) {
                eventParams.put("Type", "sad")
                logAdjustEvent("sad")
            } else if (moodType == MoodType.OK.value) {
                eventParams.put("Type", "ok")
                logAdjustEvent("ok")

            } else if (moodType == MoodType.PRETTY_GOOD.value) {
                eventParams.put("Type", "good")
                logAdjustEvent("good")
            }
            logEvent("mood", eventParams)
            // If the bundle has a color, that color is used; otherwise the user's stored moodColor
            // is both shown and sent, or 0 when no user is emitted.
            if (result.containsKey("color")) {
                val color = result.getInt("color", 0)
                updateMood(moodType, color)
                viewModel.sendMood(moodType, moodColor, message)
            } else {
                var color = viewModel.user.firstOrNull()?.moodColor ?: 0
                updateMood(moodType, color)
                viewModel.sendMood(moodType, color, message)
            }
        }
    }
}
