/*
 * Models the timeline's three row kinds as one sealed type and maps each onto an ItemModels
 * display contract: a header as Text, a mood as Annotated, a sense as Rating. Each row keeps its
 * own field names, and getters re-expose them under the contract's names.
 */
package app.ui.timeline

import com.mivelio.domain.models.Sense
import model.ItemModels

/** A timeline row: a day's header, a sender's mood (its icon and colours) or a sense they sent. */
sealed interface TimelineItem {
    data class HeaderItem(override val text: String) : TimelineItem, ItemModels.Text

    /**
     * All colours are required here, and a null message passes on as a null subtitle.
     */
    data class MoodItem(
        val time: String,
        val sender: String,
        val senderColor: Int,
        val messageColor: Int,
        val color: Int,
        val eyesColor: Int,
        val message: String?,
    ) : TimelineItem, ItemModels.Annotated {
        override val title get() = sender
        override val subtitle get() = message
        override val subtitleRes get() = messageColor
        override val detail get() = time
        override val icon get() = senderColor
        override val iconPrimaryColor get() = color
        override val iconSecondaryColor get() = eyesColor
    }

    /**
     * Unlike MoodItem, its colours are nullable and it has no message; the subject is built from
     * the sense's title on each read.
     */
    data class SenseItem(
        val time: String,
        val sender: String,
        val sense: Sense,
        val senderColor: Int?,
        val color: Int?,
        val eyesColor: Int?,
    ) : TimelineItem, ItemModels.Rating {
        override val title get() = sender
        override val subject get() = ItemModels.Subject(sense.title)
        override val detail get() = time
        override val icon get() = senderColor
        override val iconPrimaryColor get() = color
        override val iconSecondaryColor get() = eyesColor
    }
}
