/*
 * Contract for receiving a device-error signal that carries no payload.
 */
package com.mivelio.wory.core.service

interface ErrorDeviceListener {
    fun onErrorDeviceReceived()
}
