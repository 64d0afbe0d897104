/*
 * Gson model that wraps the nullable list of timeline entries.
 */
package app.timeline2

import com.google.gson.annotations.SerializedName

class Timeline(
    @SerializedName("timeline") var timeline: List<TimelineEntry?>? = null,
)
