package promo

import com.google.gson.annotations.SerializedName

class EventDto(
    @SerializedName("status") val status: String?,
    @SerializedName("progress") val progress: StickProgressContent?,
    @SerializedName("format") val format: String?,
)
