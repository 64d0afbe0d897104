/*
 * Callback for views that want the mood events forwarded by PushNotificationListener.
 */
package com.mivelio.wory.ui.main.listener

interface ViewPushEventListener {

    fun onPushEventReceived(mood: String, id: String)

}
