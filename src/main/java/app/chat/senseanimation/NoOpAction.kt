package app.chat.senseanimation

// Default empty action
internal val NoOpAction: () -> Unit = {}
