package app.chat.ui

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import chat.items.ChatItem

/**
 * ActionButton - Renders a received sense as a clickable bordered message
 */
internal object ActionButton {
    
    @Composable
    internal fun renderButton(
        model: ChatItem.ReceivedSense,
        onClick: (String) -> Unit,
    ) {
        // Keyed on onClick and model, so clickable gets the same lambda instance until either
        // changes.
        val handleClick = remember(onClick, model) { { -> onClick(model.id) } }

        // A positive tilt is used here, while sent senses in SenseCard pass -5f. A read sense is
        // drawn as an outline.
        BorderedMessage(
            text = model.message,
            bottomStart = 5f,
            bgColor = model.bubbleColor,
            bgStrokeColor = model.bubbleBorderColor,
            textColor = model.textColor,
            isToCompanion = model.read,
            modifier = Modifier.clickable(onClick = handleClick)
        )
    }
}
