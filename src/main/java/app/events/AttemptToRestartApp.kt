package app.events

/** Asks the app to start again from its first screen (after a sign-out). */
class AttemptToRestartApp
