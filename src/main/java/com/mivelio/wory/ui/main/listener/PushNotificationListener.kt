/*
 * Process-wide singleton that receives mood push events and forwards each one, in subscription
 * order, to every view listener subscribed at that moment.
 */
package com.mivelio.wory.ui.main.listener

object PushNotificationListener : PushNotificationEventListener {

    /**
     * A listener added twice gets each event twice, and each unsubscribe removes only one of its
     * entries.
     */
    private val listeners: MutableList<ViewPushEventListener> = mutableListOf()

    fun subscribe(listener: ViewPushEventListener) {
        listeners.add(listener)
    }

    fun unsubscribe(listener: ViewPushEventListener) {
        listeners.remove(listener)
    }

    override fun onMoodMessageReceived(mood: String, id: String) {
        for (listener in listeners) {
            listener.onPushEventReceived(mood, id)
        }
    }

}
