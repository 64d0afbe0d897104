package com.mivelio.wory.ui.main.home.list.dialog.model

/**
 * @param isFree indicates that colors may be free or paid.
 */
data class ColorsPage(
    val colors: List<MoodColor>,
    val isFree: Boolean
)
