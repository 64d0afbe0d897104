/*
 * Singleton that forwards device-error callbacks to one replaceable listener, dropping them when
 * none is set.
 */
package com.mivelio.wory.core.service

object ErrorListener : ErrorsListener{
    var listener: ErrorDeviceListener? = null

    override fun onErrorDeviceReceived() {
        listener?.onErrorDeviceReceived()
    }
}
