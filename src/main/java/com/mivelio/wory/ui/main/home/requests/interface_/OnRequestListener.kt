/*
 * Callback for a request row's accept and decline taps, each receiving the tapped Request.
 */
package com.mivelio.wory.ui.main.home.requests.interface_

import com.mivelio.wory.ui.main.home.hub.model.Request

interface OnRequestListener {

    fun onRequestAcceptClicked(request: Request)

    fun onRequestDeclineClicked(request: Request)
}
