/*
 * Picks the composable for a ChatItem by its subtype. renderSense handles the top-level kinds and
 * hands received and sent items to renderMediaSense and renderActionSense. A Group goes to
 * SenseCard, which calls renderSense again for its received side. The same onSenseClick is passed
 * down to the sense branches.
 */
package app.chat.ui

import androidx.compose.runtime.Composable
import chat.items.ChatItem

/**
 * SenseRouter - Routes ChatItem to the appropriate sense components
 */
internal object SenseRouter {

    @Composable
    internal fun renderSense(
        model: ChatItem,
        onSenseClick: (String) -> Unit,
    ) {
        // Branches are tested top to bottom and the first match wins; a DateDivider is drawn by
        // ErrorText, and types matching no branch draw nothing.
        when (model) {
            is ChatItem.DateDivider ->
                ErrorText(model)

            is ChatItem.Group ->
                SenseCard.renderSenseCard(
                    model = model,
                    onSenseClick = onSenseClick
                )

            is ChatItem.ReceivedItem ->
                renderMediaSense(
                    item = model,
                    onSenseClick = onSenseClick
                )

            is ChatItem.SentItem ->
                renderActionSense(
                    item = model,
                    onSenseClick = onSenseClick
                )

            is ChatItem.Placeholder ->
                LoadingIndicator.renderLoading()

            is ChatItem.Gap ->
                EmptyChatScreen.renderEmptyState()

            is ChatItem.IdentifiedItem -> {
                // An IdentifiedItem not caught by any branch above throws IllegalStateException
                // during composition.
                error("unexpected type")
            }

            else -> {}
        }
    }

    @Composable
    internal fun renderMediaSense(
        item: ChatItem.ReceivedItem,
        onSenseClick: (String) -> Unit,
    ) {
        // Received subtypes other than these three render nothing; only the sense variant gets the
        // click callback.
        when (item) {
            is ChatItem.ReceivedMessage ->
                AvatarRow(item)

            is ChatItem.ReceivedMood ->
                ImageMessage.renderImageMessage(item)

            is ChatItem.ReceivedSense ->
                ActionButton.renderButton(item, onSenseClick)

            else -> {}
        }
    }

    @Composable
    internal fun renderActionSense(
        item: ChatItem.SentItem,
        onSenseClick: (String) -> Unit,
    ) {
        // A standalone SentSense goes to ClickableItem, whereas inside a Group, SenseCard draws
        // the sent sense itself.
        when (item) {
            is ChatItem.SentMessage ->
                SimpleRow(item)

            is ChatItem.SentMood ->
                ProfileHeader(item)

            is ChatItem.SentSense ->
                ClickableItem(item, onSenseClick)

            else -> {}
        }
    }
}
