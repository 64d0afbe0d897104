/*
 * Device-error callback contract, implemented by the ErrorListener singleton.
 */
package com.mivelio.wory.core.service

interface ErrorsListener {
    fun onErrorDeviceReceived()
}
