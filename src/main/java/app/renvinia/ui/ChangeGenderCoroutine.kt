/*
 * Replaces the UI state with a copy whose isOnlyMyGender takes the given value.
 */
package app.renvinia.ui

import com.mivelio.feature.invite.ui.renviNiaFriends.RenviNiaFriendViewModel

fun RenviNiaFriendViewModel.changeGenderCoroutine(isOnlyMyGender: Boolean) = with(mutableUiState) {
    value = value.copy(
        isOnlyMyGender = isOnlyMyGender
    )
}
