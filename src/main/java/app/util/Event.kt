package app.util

/** A one-shot value for the UI: whoever handles it sets [content] to null. */
class Event<T>(var content: T?)
