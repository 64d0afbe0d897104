package dates

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.UUID

/** Times of the chat server, read in the device's zone. */
object DateConverter {
    fun fromEpoch(epochSeconds: Long): LocalDateTime =
        LocalDateTime.ofInstant(Instant.ofEpochSecond(epochSeconds), ZoneId.systemDefault())

    /** The time of a time-based (version 1) UUID: 100 ns steps since 1582-10-15. */
    fun fromUuid(uuid: UUID): LocalDateTime =
        LocalDateTime.ofInstant(Instant.ofEpochMilli((uuid.timestamp() - 0x01B21DD213814000L) / 10_000), ZoneId.systemDefault())
}

fun Long.secondsToDateTime(): LocalDateTime = DateConverter.fromEpoch(this)
