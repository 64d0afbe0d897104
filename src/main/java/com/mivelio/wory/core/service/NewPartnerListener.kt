/*
 * Single callback through which HubService announces a new-partner notification.
 */
package com.mivelio.wory.core.service

interface NewPartnerListener {
    fun onNewPartnerNotification()
}
