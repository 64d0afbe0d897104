/*
 * Groups four sense interaction callbacks. Each defaults to a lambda that only debug-logs, so
 * callers pass just the events they handle.
 */
package app.paywall7

import com.mivelio.domain.models.Sense

class SenseEventListener(
    val onClick: (index: Int, sense: Sense) -> Unit = LogOnClick,
    val onLongClickStart: (sense: Sense) -> Unit = LogOnLongClickStart,
    val onLongClickEnd: (sense: Sense, longClickTime: Long) -> Unit = LogOnLongClickEnd,
    val onDeleteClick: (index: Int, sense: Sense) -> Unit = LogOnDeleteClick
) {
    companion object {
        val Default: SenseEventListener = SenseEventListener()
    }
}
