package navigation

/** The user came back to home. */
object Back
