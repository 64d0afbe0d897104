/*
 * Groups a page index with the friend UI models on it.
 */
package app.friends.model

data class Page(
    val pageIndex: Int,
    val list: List<FriendUiModel>
)
