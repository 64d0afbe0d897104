package notifications

import com.mivelio.domain.models.Sense

/**
 * A sense notification as the screens show it, built by the notifications mapper.
 */
data class Notification(
    val id: Int,
    val message: String?,
    val timestamp: Long,
    val senderName: String?,
    val sense: Sense,
    val senderId: String?,
    val vibrationLength: Long?,
)
