/*
 * Callback asked to reload the timeline when a refresh is requested.
 */
package com.mivelio.wory.core.service

interface TimeLineRefreshListener {

    fun onRefreshTimeline()

}
