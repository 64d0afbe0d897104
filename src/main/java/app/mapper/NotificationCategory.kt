package app.mapper

/** The kinds of timeline entry, by the type the server gives them. */
enum class NotificationCategory(val id: String) {
    MOOD("mood"),
    SENSE("sense"),
}
