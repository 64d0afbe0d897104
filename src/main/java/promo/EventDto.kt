package promo

import com.google.gson.annotations.SerializedName

/**
 * The special event carried in the profile; only status "active" is shown.
 */
class EventDto(
    @SerializedName("status") val status: String? = null,
    @SerializedName("format") val format: String? = null,
    @SerializedName("progress") val progress: StickProgressContent? = null,
)
