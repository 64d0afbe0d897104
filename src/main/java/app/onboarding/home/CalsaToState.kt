/*
 * Holds the flag that highlights the first sense bar; false by default.
 */
package app.onboarding.home

data class CalsaToState(
    val selected: Boolean = false,
)
