/*
 * Contract for receiving a mood push message as mood text plus an id.
 */
package com.mivelio.wory.ui.main.listener

interface PushNotificationEventListener {

    fun onMoodMessageReceived(mood: String, id: String)

}
