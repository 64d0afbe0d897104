package app.paywall7

/**
 * One-shot event carried through a flow: the screen that handles it reads [value] and sets it to
 * null, so a later recomposition does not handle it again.
 */
open class TimedAction<T>(var value: T?)
