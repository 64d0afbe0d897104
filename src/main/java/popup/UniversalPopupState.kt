/*
 * Popup content plus whether the popup is currently shown.
 */
package popup

data class UniversalPopupState(
    val popupConfig: UniversalPopupConfig,
    val visible: Boolean
)
