/*
 * Marks a timeline day boundary by a time in epoch seconds.
 */
package com.mivelio.wory.ui.main.home.timeline.model

data class TimelineListHeader(
    val time: Int
) : TimelineListItemMarker
