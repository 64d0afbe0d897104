/*
 * Immutable share-screen data: a searching flag, the link and the user name.
 */
package app.share

data class ShareScreenState(
    val isCurrentlySearching: Boolean,
    val link: String,
    val userName: String,
)
