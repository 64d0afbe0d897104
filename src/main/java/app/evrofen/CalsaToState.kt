/*
 * Immutable picker state: the tabs, a friend id and the selected index.
 */
package app.evrofen

import app.calsato.SenseTab

data class CalsaToState(
    val senseTabs: List<SenseTab>,
    val friendId: String,
    val currentSenseTab: Int
) {
    /**
     * currentSenseTab must be a valid index into senseTabs.
     */
    val senseTabId = senseTabs[currentSenseTab].backgroundColor
}
