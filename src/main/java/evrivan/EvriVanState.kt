/*
 * Holds the friend list and derives the set of selected friend ids.
 */
package evrivan

import app.mood.ui.FriendUiModel

data class EvriVanState(val friends: List<FriendUiModel>) {
    fun selectedIds(): Set<String> = friends.filter { it.selected }.map { it.friend.id }.toSet()
}
