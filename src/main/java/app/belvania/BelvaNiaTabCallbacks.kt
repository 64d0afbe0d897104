/*
 * Bundles callbacks for the tab; only onUnlockClick has a default, which does nothing.
 */
package app.belvania

class BelvaNiaTabCallbacks(
    val onAddClick: () -> Unit,
    val onDismiss: () -> Unit,
    val onEditSense: (Int) -> Unit,
    val onDeleteSense: (Int?) -> Unit,
    val onSelectSense: (Int?) -> Unit,
    val onReset: () -> Unit,
    val onUnlockClick: () -> Unit = {}
)
