/*
 * Click callbacks for the mood, sizes and calendar-more actions of list details.
 */
package com.mivelio.wory.ui.main.home.list.listener

interface ListDetailsCallback {
    fun onMoodClicked()
    fun onSizesClicked()
    fun onCalendarMoreClicked()
}
