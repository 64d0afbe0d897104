/*
 * Click handler that passes its stored item to onItemClicked.
 */
package app.friends2

import app.friends.model.FriendUiModel

class ItemClickAction(
    private val onItemClicked: (FriendUiModel) -> Unit,
    private val item: FriendUiModel,
) : () -> Unit {
    
    override fun invoke() {
        onItemClicked.invoke(item)
    }
}
