/*
 * Single refresh callback, implemented by HubService to notify its subscribers.
 */
package com.mivelio.wory.core.service

interface PartnerListener {

    fun onRefreshModel()

}
