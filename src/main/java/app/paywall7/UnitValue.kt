/*
 * Subclasses TimedAction with type argument Unit and passes Unit to its constructor.
 */
package app.paywall7

class UnitValue : TimedAction<Unit>(Unit)
