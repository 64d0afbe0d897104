/*
 * Passes each model-refresh call on as a new-partner notification to every subscribed listener.
 * Subscribing an equal listener again is ignored.
 */
package com.mivelio.wory.core.service

object HubService : PartnerListener {

    private val listeners: MutableList<NewPartnerListener> = mutableListOf()

    fun subscribe(listener: NewPartnerListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun unsubscribe(listener: NewPartnerListener) {
        listeners.remove(listener)
    }

    override fun onRefreshModel() {
        listeners.forEach{it.onNewPartnerNotification()}
    }
}
