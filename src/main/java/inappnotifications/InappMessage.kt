/*
 * Holds one in-app message's text and its creation time in milliseconds, as either an info or an
 * error subtype.
 */
package inappnotifications

sealed class InappMessage(val timestamp: Long, val text: kotlin.String) {

    class InfoMessage(message: kotlin.String) : InappMessage(System.currentTimeMillis(), message)
    class ErrorMessage(message: kotlin.String) : InappMessage(System.currentTimeMillis(), message)

    /**
     * Equal only for the same subclass with equal timestamp and text, so identical texts created
     * in different milliseconds stay distinct.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as InappMessage

        if (timestamp != other.timestamp) return false
        if (text != other.text) return false

        return true
    }

    override fun hashCode(): Int {
        var result = timestamp.hashCode()
        result = 31 * result + text.hashCode()
        return result
    }
}
