/*
 * Holds chat sense tabs, a friend and the selected tab index.
 */
package app.chat.calsato

import app.calsato.SenseTab
import com.mivelio.domain.models.Friend

data class ChatSendSenseState(
    val senseTabs: List<SenseTab>,
    val friend: Friend,
    val currentSenseTab: Int,
) {
    /**
     * Computed at construction, so an out-of-range index throws.
     */
    val tabId = senseTabs[currentSenseTab].backgroundColor
}
