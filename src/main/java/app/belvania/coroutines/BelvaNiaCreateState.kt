/*
 * Immutable snapshot of the creation flow; a non-null id marks editing an existing sense.
 */
package app.belvania.coroutines

import cynotor.BelvaNiaAnimation

data class BelvaNiaCreateState(
    val id: Int?,
    val animations: List<BelvaNiaAnimation>,
    val selectedSense: Int,
    val unlocked: Boolean,
    val name: String?,
    val message: String?,
    val step: Int
)
