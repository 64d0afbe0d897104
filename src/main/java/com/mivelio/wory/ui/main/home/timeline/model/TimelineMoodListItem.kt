/*
 * Holds one mood entry's sender, epoch-second time, mood type, color and optional message.
 */
package com.mivelio.wory.ui.main.home.timeline.model

data class TimelineMoodListItem(
    val senderName: String,
    val time: Int,
    val moodType: String,
    val moodColor: Int,
    val moodMessage: String?,
) : TimelineListItemMarker
