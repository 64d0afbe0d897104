/*
 * Holds a sender, a time and a sense value with its name, and implements TimelineListItemMarker.
 */
package com.mivelio.wory.core.model

import com.mivelio.wory.ui.main.home.timeline.model.TimelineListItemMarker

data class TimeLineSenseListItem(
    val senderName: String,
    val time: Int,
    val sense: Int,
    val senseName: String
) : TimelineListItemMarker
